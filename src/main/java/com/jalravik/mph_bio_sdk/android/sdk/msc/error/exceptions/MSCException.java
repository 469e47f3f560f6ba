package com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions;

/**
 * Base of the capture engine's exceptions: a native error code and a message. Written from the
 * in-tree subclasses (super(code, message)) and their callers (getCode()).
 */
public class MSCException extends Exception {
    private final int code;

    public MSCException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
