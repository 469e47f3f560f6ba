package com.jalravik.lkms.android.sdk.lkms_core.exceptions;

/**
 * LkmsActivationDataException class.<br>
 * An LkmsActivationDataException occurs on activation key or activation parameter errors.<br>
 */
public class LkmsActivationDataException extends LkmsException {

    /**
     * Creates an instance.
     * @param message the message describing the error.
     */
    public LkmsActivationDataException(String message) {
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
    public LkmsActivationDataException(String message, Throwable error) {
        // ExceptionFactory builds this for both ACTIVATION_KEY_ERROR and
        // ACTIVATION_PARAMETER_ERROR. It extends LkmsException directly, so a catch of
        // LkmsServiceException misses it.
        super(message, error);
    }

    /**
     * Creates an instance.
     * @param error    the cause (which is saved for later retrieval by the
     *                  {@link #getCause()} method).  (A <tt>null</tt> value is
     *                  permitted, and indicates that the cause is nonexistent or
     *                  unknown.)
     */
    public LkmsActivationDataException(Throwable error) {
        // The message becomes the cause's toString(), or null when the cause is null.
        super(error);
    }
}
