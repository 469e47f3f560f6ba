package com.jalravik.lkms.android.sdk.lkms_core.exceptions;

/**
 * LkmsInvalidHashException class.<br>
 * An LkmsInvalidHashException occurs when a license hash is invalid.<br>
 */
public class LkmsInvalidHashException extends LkmsServiceException {

    /**
     * Creates an instance.
     * @param message the message describing the error.
     */
    public LkmsInvalidHashException(String message) {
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
    public LkmsInvalidHashException(String message, Throwable error) {
        // ExceptionFactory builds this for INVALID_HASH through this constructor. A catch of
        // LkmsServiceException also catches it.
        super(message, error);
    }

    /**
     * Creates an instance.
     * @param error    the cause (which is saved for later retrieval by the
     *                  {@link #getCause()} method).  (A <tt>null</tt> value is
     *                  permitted, and indicates that the cause is nonexistent or
     *                  unknown.)
     */
    public LkmsInvalidHashException(Throwable error) {
        // The message becomes the cause's toString(), or null when the cause is null.
        super(error);
    }
}
