/*
 * A kind of LkmsServiceException that reports that no license can be handed out. Each constructor
 * passes its message, its cause or both unchanged to the superclass.
 */
package com.jalravik.lkms.android.sdk.lkms_core.exceptions;

/**
 * Exception thrown when no licenses are available.
 */
public class LkmsNoLicenseAvailableException extends LkmsServiceException {
    public LkmsNoLicenseAvailableException(String message) {
        super(message);
    }

    public LkmsNoLicenseAvailableException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public LkmsNoLicenseAvailableException(Throwable throwable) {
        super(throwable);
    }
}
