package com.jalravik.lkms.android.sdk.lkms_core.exceptions;

/**
 * LkmsCertificateExpiredException class.<br>
 * An LkmsCertificateExpiredException occurs when the license certificate is expired or not yet valid.<br>
 */
public class LkmsCertificateExpiredException extends LkmsException {

    /**
     * Creates an instance.
     * @param message the message describing the error.
     */
    public LkmsCertificateExpiredException(String message) {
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
    public LkmsCertificateExpiredException(String message, Throwable error) {
        // ExceptionFactory uses this type for both LICENSE_CERTIFICATE_EXPIRED and
        // LICENSE_CERTIFICATE_NOT_YET_VALID, so a not-yet-valid certificate also arrives as this
        // type.
        super(message, error);
    }

    /**
     * Creates an instance.
     * @param error    the cause (which is saved for later retrieval by the
     *                  {@link #getCause()} method).  (A <tt>null</tt> value is
     *                  permitted, and indicates that the cause is nonexistent or
     *                  unknown.)
     */
    public LkmsCertificateExpiredException(Throwable error) {
        // The message becomes the cause's toString(), or null when the cause is null.
        super(error);
    }
}
