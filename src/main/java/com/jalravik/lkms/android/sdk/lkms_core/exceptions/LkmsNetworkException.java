/*
 * Extends LkmsException directly rather than LkmsServiceException, so a handler for service errors
 * does not catch it. Its constructors pass message and cause through unchanged.
 */
package com.jalravik.lkms.android.sdk.lkms_core.exceptions;

/**
 * Exception thrown when Network communication failed with LKMS.
 */
public class LkmsNetworkException extends LkmsException {
    public LkmsNetworkException(String message) {
        super(message);
    }

    public LkmsNetworkException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public LkmsNetworkException(Throwable throwable) {
        super(throwable);
    }
}
