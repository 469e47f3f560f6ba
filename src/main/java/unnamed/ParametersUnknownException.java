package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

/**
 * SDK exception with error code -2 and a fixed message saying the parameters are unknown.
 */
public final class ParametersUnknownException extends MSCException {
    public ParametersUnknownException() {
        super(-2, "Parameters unknown");
    }
}
