package com.jalravik.lkms.android.sdk.lkms_core.exceptions;

/**
 * Exception is thrown when not able to perform the requested operation because the
 * profile could not be found in LKMS.
 */
public class LkmsProfileNotFoundException extends LkmsServiceException {
    /**
     * Parent of LkmsProfileOrApiKeyNotFoundException, so catching this type also catches the API
     * key case.
     */
    public LkmsProfileNotFoundException(String message) {
        super(message);
    }

    public LkmsProfileNotFoundException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public LkmsProfileNotFoundException(Throwable throwable) {
        super(throwable);
    }
}
