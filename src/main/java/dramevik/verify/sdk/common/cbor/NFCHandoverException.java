/*
 * Base NFC handover error extended by ApduException; every constructor ends in VSDKException(code,
 * message), defaulting the code to 145 and the message to "Unknown error in NFC handover".
 */
package dramevik.verify.sdk.common.cbor;

import dramevik.verify.sdk.common.exception.VSDKException;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class NFCHandoverException extends VSDKException {
    public NFCHandoverException() {
        this(145, "Unknown error in NFC handover");
    }

    public NFCHandoverException(int errorCode, String message, int mask,
            DefaultConstructorMarker marker) {
        // Each mask bit chooses a default independently: mask 1 with code 9 and message "x" yields
        // code 145 with message "x"; mask 2 yields code 9 with the default text.
        this((mask & 1) != 0 ? 145 : errorCode,
                (mask & 2) != 0 ? "Unknown error in NFC handover" : message);
    }

    /**
     * Keeps the default code 145 while replacing only the message.
     */
    public NFCHandoverException(String message) {
        this(145, message);
    }

    /**
     * The code alone, with the default message.
     */
    public NFCHandoverException(int errorCode) {
        this(errorCode, "Unknown error in NFC handover");
    }

    public NFCHandoverException(int errorCode, String message) {
        super(errorCode, message);
    }
}
