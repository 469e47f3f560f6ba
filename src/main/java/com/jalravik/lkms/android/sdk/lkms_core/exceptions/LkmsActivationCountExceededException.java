package com.jalravik.lkms.android.sdk.lkms_core.exceptions;

/**
 * LkmsActivationCountExceededException class.<br>
 * An LkmsActivationCountExceededException occurs when the activation count of a license has been exceeded.<br>
 */
public class LkmsActivationCountExceededException extends LkmsServiceException {


    /**
     * Creates an instance.
     * @param message the message describing the error.
     */
    public LkmsActivationCountExceededException(String message) {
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
    public LkmsActivationCountExceededException(String message, Throwable error) {
        // ExceptionFactory builds this type for ACTIVATION_COUNT_EXCEEDED through this
        // constructor. Because it extends LkmsServiceException, a catch of that type also catches
        // it.
        super(message, error);
    }

    /**
     * Creates an instance.
     * @param error    the cause (which is saved for later retrieval by the
     *                  {@link #getCause()} method).  (A <tt>null</tt> value is
     *                  permitted, and indicates that the cause is nonexistent or
     *                  unknown.)
     */
    public LkmsActivationCountExceededException(Throwable error) {
        // Java sets the message to the cause's toString(), or to null when the cause is null.
        super(error);
    }
}
