/*
 * MSCException with the fixed code -15 and a fixed message saying the operation is invalid.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

public final class InvalidOperationException extends MSCException {
   public InvalidOperationException() {
      super(-15, "The operation is invalid");
   }
}
