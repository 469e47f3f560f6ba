package com.jalravik.lkms.android.sdk.lkms_core.exceptions;

/**
 * Exception is thrown when not able to perform operation because an unknown problem occurred in LKMS.
 */
public class LkmsUnknownException extends LkmsServiceException {
    /**
     * Subclass of LkmsServiceException, so handlers for service errors also catch this one.
     */
    public LkmsUnknownException(String message) {
        super(message);
    }

    public LkmsUnknownException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public LkmsUnknownException(Throwable throwable) {
        super(throwable);
    }
}
