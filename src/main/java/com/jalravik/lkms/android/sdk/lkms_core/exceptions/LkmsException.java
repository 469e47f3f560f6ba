package com.jalravik.lkms.android.sdk.lkms_core.exceptions;

/**
 * LkmsException class.<br>
 * Base class of the exceptions raised by the LKMS client.<br>
 */
public class LkmsException extends Exception {


    /**
     * Creates an instance.
     * @param message the message describing the error.
     */
    public LkmsException(String message){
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
    public LkmsException(String message, Throwable error) {
        // Extends Exception, so this type and its subclasses are checked and must be caught or
        // declared. ExceptionFactory returns this type.
        super(message, error);
    }

    /**
     * Creates an instance.
     * @param error    the cause (which is saved for later retrieval by the
     *                  {@link #getCause()} method).  (A <tt>null</tt> value is
     *                  permitted, and indicates that the cause is nonexistent or
     *                  unknown.)
     */
    public LkmsException(Throwable error) {
        // The message becomes the cause's toString(), or null when the cause is null.
        super(error);
    }
}
