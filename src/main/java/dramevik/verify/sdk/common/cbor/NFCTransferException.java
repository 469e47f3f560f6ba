package dramevik.verify.sdk.common.cbor;

import dramevik.verify.sdk.common.exception.VSDKException;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * General NFC error built on VSDKException; each constructor ends in the (code, message) one,
 * defaulting to code 145 and "Unknown error in NFC".
 */
public class NFCTransferException extends VSDKException {
    public NFCTransferException() {
        this(145, "Unknown error in NFC");
    }

    public NFCTransferException(int errorCode, String message, int mask,
            DefaultConstructorMarker marker) {
        // Bit 1 of mask restores code 145 and bit 2 the default message; e.g. mask 2 with code 7
        // keeps 7 but drops the message.
        this((mask & 1) != 0 ? 145 : errorCode,
                (mask & 2) != 0 ? "Unknown error in NFC" : message);
    }

    /**
     * The code alone, with the default message.
     */
    public NFCTransferException(int errorCode) {
        this(errorCode, "Unknown error in NFC");
    }

    public NFCTransferException(int errorCode, String message) {
        super(errorCode, message);
    }
}
