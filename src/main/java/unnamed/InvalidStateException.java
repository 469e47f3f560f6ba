/*
 * An MSCException carrying code -1000 and a fixed message for a call that failed because of
 * invalid state.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

public final class InvalidStateException extends MSCException {

   public InvalidStateException() {
      super(-1000, "Function called did not success because of invalid state");
   }
}
