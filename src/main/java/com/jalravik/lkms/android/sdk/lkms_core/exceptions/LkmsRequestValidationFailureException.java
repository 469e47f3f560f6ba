package com.jalravik.lkms.android.sdk.lkms_core.exceptions;

/**
 * Exception thrown when validation of a request or of its data fails.
 */
public class LkmsRequestValidationFailureException extends LkmsNetworkException {
    /**
     * Extends LkmsNetworkException; LkmsLicense also throws it for malformed license data, where
     * no network is involved.
     */
    public LkmsRequestValidationFailureException(String message) {
        super(message);
    }

    public LkmsRequestValidationFailureException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public LkmsRequestValidationFailureException(Throwable throwable) {
        super(throwable);
    }
}
