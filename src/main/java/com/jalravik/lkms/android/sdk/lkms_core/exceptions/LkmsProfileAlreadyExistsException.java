package com.jalravik.lkms.android.sdk.lkms_core.exceptions;

/**
 * Exception thrown when a profile already exists with the LKMS while
 * trying to create new one.
 */
public class LkmsProfileAlreadyExistsException extends LkmsServiceException {
    /**
     * Subclass of LkmsServiceException, so generic service-error handlers also receive a duplicate
     * profile failure.
     */
    public LkmsProfileAlreadyExistsException(String message) {
        super(message);
    }

    public LkmsProfileAlreadyExistsException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public LkmsProfileAlreadyExistsException(Throwable throwable) {
        super(throwable);
    }
}
