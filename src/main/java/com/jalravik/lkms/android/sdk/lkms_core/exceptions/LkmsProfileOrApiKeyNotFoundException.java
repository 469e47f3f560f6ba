package com.jalravik.lkms.android.sdk.lkms_core.exceptions;

/**
 * Exception is thrown when not able to perform the requested operation because the
 * profile could not be found in LKMS, or the Api Key is not recognised by LKMS.
 */
public class LkmsProfileOrApiKeyNotFoundException extends LkmsProfileNotFoundException {
    /**
     * Extends LkmsProfileNotFoundException, so handlers for a missing profile also catch an
     * unrecognised API key.
     */
    public LkmsProfileOrApiKeyNotFoundException(String message) {
        super(message);
    }

    public LkmsProfileOrApiKeyNotFoundException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public LkmsProfileOrApiKeyNotFoundException(Throwable throwable) {
        super(throwable);
    }
}
