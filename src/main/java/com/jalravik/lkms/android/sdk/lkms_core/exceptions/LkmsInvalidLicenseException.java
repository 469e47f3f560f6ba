package com.jalravik.lkms.android.sdk.lkms_core.exceptions;

/**
 * LkmsInvalidLicenseException class.<br>
 * An LkmsInvalidLicenseException occurs when the license status or format is invalid.<br>
 */
public class LkmsInvalidLicenseException extends LkmsServiceException {
    /**
     * Creates an instance.
     * @param message the message describing the error.
     */
    public LkmsInvalidLicenseException(String message) {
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
    public LkmsInvalidLicenseException(String message, Throwable error) {
        // ExceptionFactory builds this for both INVALID_LICENSE_STATUS and LICENCE_FORMAT_INVALID.
        // The type alone does not tell which of the two occurred.
        super(message, error);
    }

    /**
     * Creates an instance.
     * @param error    the cause (which is saved for later retrieval by the
     *                  {@link #getCause()} method).  (A <tt>null</tt> value is
     *                  permitted, and indicates that the cause is nonexistent or
     *                  unknown.)
     */
    public LkmsInvalidLicenseException(Throwable error) {
        // The message becomes the cause's toString(), or null when the cause is null.
        super(error);
    }
}
