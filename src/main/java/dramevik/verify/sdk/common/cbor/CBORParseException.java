/*
 * Abstract base for CBOR parse errors; each constructor ends in VSDKException, passing message
 * first here but code first to super.
 */
package dramevik.verify.sdk.common.cbor;

import dramevik.verify.sdk.common.exception.VSDKException;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class CBORParseException extends VSDKException {
    public CBORParseException(String message, int errorCode, int mask,
            DefaultConstructorMarker marker) {
        // Bit 1 of mask swaps in "Generic Error" and bit 2 code 500; the subclasses shown pass
        // code 0 with mask 2, ending with code 500.
        this((mask & 1) != 0 ? "Generic Error" : message, (mask & 2) != 0 ? 500 : errorCode,
                null);
    }

    /**
     * The marker is ignored; this only forwards to the two-argument constructor.
     */
    public CBORParseException(String message, int errorCode, DefaultConstructorMarker marker) {
        this(message, errorCode);
    }

    public CBORParseException(String message, int errorCode) {
        super(errorCode, message);
    }
}
