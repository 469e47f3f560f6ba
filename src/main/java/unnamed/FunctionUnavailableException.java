/*
 * MSC exception fixed to code -11, with a message saying the functionality is unavailable.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

public final class FunctionUnavailableException extends MSCException {
    public FunctionUnavailableException() {
        super(-11, "This functionality is not available, check you are using the correct library");
    }
}
