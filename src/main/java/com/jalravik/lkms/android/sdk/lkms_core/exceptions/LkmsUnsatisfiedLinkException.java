package com.jalravik.lkms.android.sdk.lkms_core.exceptions;

/**
 * Exception thrown when unable to communicate with the native library.
 */
public class LkmsUnsatisfiedLinkException extends LkmsServiceException {
    /**
     * Subclass of LkmsServiceException, so native link failures reach handlers for service errors.
     */
    public LkmsUnsatisfiedLinkException(String message) {
        super(message);
    }

    public LkmsUnsatisfiedLinkException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public LkmsUnsatisfiedLinkException(Throwable throwable) {
        super(throwable);
    }
}
