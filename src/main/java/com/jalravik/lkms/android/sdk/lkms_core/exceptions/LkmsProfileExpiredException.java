package com.jalravik.lkms.android.sdk.lkms_core.exceptions;

/**
 * Exception is thrown when not able to perform the requested operation because the
 * profile has expired in LKMS.
 */
public class LkmsProfileExpiredException extends LkmsServiceException {
    /**
     * Subclass of LkmsServiceException, so an expired profile reaches any handler for service
     * errors.
     */
    public LkmsProfileExpiredException(String message) {
        super(message);
    }

    public LkmsProfileExpiredException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public LkmsProfileExpiredException(Throwable throwable) {
        super(throwable);
    }
}
