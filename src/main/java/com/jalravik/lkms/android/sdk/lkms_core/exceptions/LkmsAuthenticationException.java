package com.jalravik.lkms.android.sdk.lkms_core.exceptions;

/**
 * LkmsAuthenticationException class.<br>
 * An LkmsAuthenticationException occurs on an authentication failure.<br>
 */
public class LkmsAuthenticationException extends LkmsException {


    /**
     * Creates an instance.
     * @param message the message describing the error.
     */
    public LkmsAuthenticationException(String message) {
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
    public LkmsAuthenticationException(String message, Throwable error) {
        // ExceptionFactory maps no ErrorCode to this type. Codes without a case there yield
        // LkmsUnknownException instead.
        super(message, error);
    }

    /**
     * Creates an instance.
     * @param error    the cause (which is saved for later retrieval by the
     *                  {@link #getCause()} method).  (A <tt>null</tt> value is
     *                  permitted, and indicates that the cause is nonexistent or
     *                  unknown.)
     */
    public LkmsAuthenticationException(Throwable error) {
        // The message becomes the cause's toString(), or null when the cause is null.
        super(error);
    }
}
