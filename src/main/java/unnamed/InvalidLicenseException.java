/*
 * An MSCException carrying code -10 and a fixed message reporting an invalid license.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

public final class InvalidLicenseException extends MSCException {

   public InvalidLicenseException() {
      super(-10, "Not a valid license");
   }
}
