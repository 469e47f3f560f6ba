package com.jalravik.lkms.android.sdk.lkms_core.exceptions;

/**
 * LkmsConnectionLostException class.<br>
 * An LkmsConnectionLostException occurs when the connection with the LKMS server is lost.<br>
 */
public class LkmsConnectionLostException extends LkmsNetworkException {

    /**
     * Creates an instance.
     * @param message the message describing the error.
     */
    public LkmsConnectionLostException(String message) {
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
    public LkmsConnectionLostException(String message, Throwable error) {
        // ExceptionFactory maps no ErrorCode to this type. A catch of LkmsNetworkException also
        // catches it.
        super(message, error);
    }

    /**
     * Creates an instance.
     * @param error    the cause (which is saved for later retrieval by the
     *                  {@link #getCause()} method).  (A <tt>null</tt> value is
     *                  permitted, and indicates that the cause is nonexistent or
     *                  unknown.)
     */
    public LkmsConnectionLostException(Throwable error) {
        // The message becomes the cause's toString(), or null when the cause is null.
        super(error);
    }
}
