package com.jalravik.lkms.android.sdk.lkms_core.exceptions;

/**
 * LkmsLicenseNotFoundException class.<br>
 * An LkmsLicenseNotFoundException occurs when a license or a license feature is not found.<br>
 */
public class LkmsLicenseNotFoundException extends LkmsServiceException {

    /**
     * Creates an instance.
     * @param message the message describing the error.
     */
    public LkmsLicenseNotFoundException(String message) {
        super(message);
    }

    /**
     * Creates an instance.
     * @param message   the detail message (which is saved for later retrieval
     *                  by the {@link #getMessage()} method).
     * @param error    the cause (which is saved for later retrieval by the
     *                  {@link #getCause()} method).  (A <tt>null</tt> value is
     *                  permitted, and indicates that the cause is nonexistent or
     *                  unknown.)
     */
    public LkmsLicenseNotFoundException(String message, Throwable error) {
        // ExceptionFactory builds this for both LICENSE_NOT_FOUND and LICENSE_FEATURE_NOT_FOUND,
        // so a missing feature also arrives as this type.
        super(message, error);
    }

    /**
     * Creates an instance.
     * @param error    the cause (which is saved for later retrieval by the
     *                  {@link #getCause()} method).  (A <tt>null</tt> value is
     *                  permitted, and indicates that the cause is nonexistent or
     *                  unknown.)
     */
    public LkmsLicenseNotFoundException(Throwable error) {
        // The message becomes the cause's toString(), or null when the cause is null.
        super(error);
    }
}
