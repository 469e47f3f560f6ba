package com.jalravik.lkms.android.sdk.lkms_core.exceptions;

/**
 * LkmsInvalidMaxActivationCountException class.<br>
 * An LkmsInvalidMaxActivationCountException occurs when the max activation count is invalid.<br>
 */
public class LkmsInvalidMaxActivationCountException extends LkmsServiceException {

    /**
     * Creates an instance.
     * @param message the message describing the error.
     */
    public LkmsInvalidMaxActivationCountException(String message) {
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
    public LkmsInvalidMaxActivationCountException(String message, Throwable error) {
        // ExceptionFactory builds this for INVALID_MAX_ACTIVATION_COUNT through this constructor.
        // A catch of LkmsServiceException also catches it.
        super(message, error);
    }

    /**
     * Creates an instance.
     * @param error    the cause (which is saved for later retrieval by the
     *                  {@link #getCause()} method).  (A <tt>null</tt> value is
     *                  permitted, and indicates that the cause is nonexistent or
     *                  unknown.)
     */
    public LkmsInvalidMaxActivationCountException(Throwable error) {
        // The message becomes the cause's toString(), or null when the cause is null.
        super(error);
    }
}
