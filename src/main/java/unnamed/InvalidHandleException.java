/*
 * MSCException with the fixed code -9 and a fixed message for an invalid handle.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

public final class InvalidHandleException extends MSCException {
   public InvalidHandleException() {
      super(-9, "Not a valid handle");
   }
}
