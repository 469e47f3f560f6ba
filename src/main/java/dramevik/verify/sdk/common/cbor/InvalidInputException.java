package dramevik.verify.sdk.common.cbor;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class InvalidInputException extends CBORParseException {
    public InvalidInputException(int errorCode, String message, int mask,
            DefaultConstructorMarker marker) {
        // Only bit 2 of mask is read, replacing the message; the code always passes through.
        this(errorCode, (mask & 2) != 0 ? "Error in processing data" : message);
    }

    /**
     * The code alone, with the default message (the Kotlin default the $default constructor
     * above carries).
     */
    public InvalidInputException(int errorCode) {
        this(errorCode, "Error in processing data");
    }

    public InvalidInputException(int errorCode, String message) {
        super(message, errorCode, null);
    }
}
