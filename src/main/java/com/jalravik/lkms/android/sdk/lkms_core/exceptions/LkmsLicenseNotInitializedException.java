/*
 * A kind of LkmsServiceException, so a handler that catches service errors also catches this one.
 * Each constructor passes its message, its cause or both unchanged to the superclass.
 */
package com.jalravik.lkms.android.sdk.lkms_core.exceptions;

/**
 * Exception thrown when the license has not been initialized.
 */
public class LkmsLicenseNotInitializedException extends LkmsServiceException {
    public LkmsLicenseNotInitializedException(String message) {
        super(message);
    }

    public LkmsLicenseNotInitializedException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public LkmsLicenseNotInitializedException(Throwable throwable) {
        super(throwable);
    }
}
