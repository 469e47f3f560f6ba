/*
 * An MSCException carrying code -19 and a fixed message reporting a parameter not set in the
 * current scope.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

public final class ParameterNotSetException extends MSCException {

   public ParameterNotSetException() {
      super(-19, "Parameter is not set in current scope");
   }
}
