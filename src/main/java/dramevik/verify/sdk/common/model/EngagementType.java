/*
 * Names the three ways a device engagement can start, each carrying a fixed string identifier read
 * through getValue.
 */
package dramevik.verify.sdk.common.model;

public enum EngagementType {

    QR_CODE("qr-code-engagement"),
    NFC_STATIC("nfc-static-engagement"),
    NFC_NEGOTIATED("nfc-negotiated-engagement");

    public final String value;

    EngagementType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
