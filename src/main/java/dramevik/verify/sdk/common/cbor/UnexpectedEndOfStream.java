package dramevik.verify.sdk.common.cbor;

import dramevik.verify.sdk.common.exception.VSDKException;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * End-of-stream error built directly on VSDKException, not CBORParseException; only the code can
 * default, to 500.
 */
public final class UnexpectedEndOfStream extends VSDKException {
    public UnexpectedEndOfStream(int error, String message, int mask,
            DefaultConstructorMarker marker) {
        // Only bit 1 of mask is read, so the message always passes through; e.g. mask 1 with error
        // 7 yields code 500.
        this((mask & 1) != 0 ? 500 : error, message);
    }

    public UnexpectedEndOfStream(int error, String message) {
        super(error, message);
    }

}
