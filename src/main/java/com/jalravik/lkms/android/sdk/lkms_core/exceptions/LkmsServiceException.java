/*
 * Shared parent of the profile, license, link and unknown error types, and itself an
 * LkmsException. Each constructor passes its message, its cause or both unchanged to
 * LkmsException.
 */
package com.jalravik.lkms.android.sdk.lkms_core.exceptions;

/**
 * Exception thrown when LKMS internal exception occurs.
 */
public class LkmsServiceException extends LkmsException {
    public LkmsServiceException(String message) {
        super(message);
    }

    public LkmsServiceException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public LkmsServiceException(Throwable throwable) {
        super(throwable);
    }
}
