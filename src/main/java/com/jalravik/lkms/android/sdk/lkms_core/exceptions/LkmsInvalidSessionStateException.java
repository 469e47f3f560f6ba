package com.jalravik.lkms.android.sdk.lkms_core.exceptions;

/**
 * LkmsInvalidSessionStateException class.<br>
 * An LkmsInvalidSessionStateException occurs when the session state is invalid.<br>
 */
public class LkmsInvalidSessionStateException extends LkmsNetworkException {
    /**
     * Creates an instance.
     * @param message the message describing the error.
     */
    public LkmsInvalidSessionStateException(String message) {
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
    public LkmsInvalidSessionStateException(String message, Throwable error) {
        // ExceptionFactory builds this for INVALID_SESSION_STATE. It extends LkmsNetworkException,
        // so a network-error catch also receives it.
        super(message, error);
    }

    /**
     * Creates an instance.
     * @param error    the cause (which is saved for later retrieval by the
     *                  {@link #getCause()} method).  (A <tt>null</tt> value is
     *                  permitted, and indicates that the cause is nonexistent or
     *                  unknown.)
     */
    public LkmsInvalidSessionStateException(Throwable error) {
        // The message becomes the cause's toString(), or null when the cause is null.
        super(error);
    }
}
