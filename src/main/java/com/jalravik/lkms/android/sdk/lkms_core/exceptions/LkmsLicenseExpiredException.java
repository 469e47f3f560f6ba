package com.jalravik.lkms.android.sdk.lkms_core.exceptions;

/**
 * LkmsLicenseExpiredException class.<br>
 * An LkmsLicenseExpiredException occurs when the license is expired.<br>
 */
public class LkmsLicenseExpiredException extends LkmsException {

    /**
     * Creates an instance.
     * @param message the message describing the error.
     */
    public LkmsLicenseExpiredException(String message) {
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
    public LkmsLicenseExpiredException(String message, Throwable error) {
        // ExceptionFactory builds this for LICENSE_EXPIRED. It extends LkmsException directly, so
        // a catch of LkmsServiceException misses it.
        super(message, error);
    }

    /**
     * Creates an instance.
     * @param error    the cause (which is saved for later retrieval by the
     *                  {@link #getCause()} method).  (A <tt>null</tt> value is
     *                  permitted, and indicates that the cause is nonexistent or
     *                  unknown.)
     */
    public LkmsLicenseExpiredException(Throwable error) {
        // The message becomes the cause's toString(), or null when the cause is null.
        super(error);
    }
}
