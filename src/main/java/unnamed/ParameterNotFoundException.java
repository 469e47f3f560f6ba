/*
 * An MSCException carrying code -6 and a fixed message reporting that a parameter was not found.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

public final class ParameterNotFoundException extends MSCException {

   public ParameterNotFoundException() {
      super(-6, "Parameter not found");
   }
}
