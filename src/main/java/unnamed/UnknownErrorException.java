package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

/**
 * SDK exception with error code -14 and a fixed message saying an unknown error occurred.
 */
public final class UnknownErrorException extends MSCException {
    public UnknownErrorException() {
        super(-14, "An unknown error occurred");
    }
}
