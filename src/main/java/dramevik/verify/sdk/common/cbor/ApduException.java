/*
 * NFC handover error whose constructors all end in the (code, message) one, using 145 and a fixed
 * message as defaults.
 */
package dramevik.verify.sdk.common.cbor;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ApduException extends NFCHandoverException {
    public ApduException() {
        this(145, "NFC use case- ApduException");
    }

    public ApduException(int errorCode, String message, int mask,
            DefaultConstructorMarker marker) {
        // Bit 1 of mask picks code 145 and bit 2 the default message; e.g. mask 3 ignores both
        // passed values.
        this((mask & 1) != 0 ? 145 : errorCode,
                (mask & 2) != 0 ? "NFC use case- ApduException" : message);
    }

    public ApduException(String message) {
        this(145, message);
    }

    public ApduException(int errorCode, String message) {
        super(errorCode, message);
    }
}
