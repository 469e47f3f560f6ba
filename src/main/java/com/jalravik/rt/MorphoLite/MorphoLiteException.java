package com.jalravik.rt.MorphoLite;

/**
 * Raised by the MorphoLite wrapper when the engine refuses an operation. Written from its callers
 * (new MorphoLiteException(message), declared by MorphoLite.create and TemplateConverter).
 */
public class MorphoLiteException extends Exception {
    public MorphoLiteException(String message) {
        super(message);
    }

    public MorphoLiteException(String message, Throwable cause) {
        super(message, cause);
    }
}
