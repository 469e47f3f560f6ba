package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Meaning of the information value contained in the envelope corresponding to the area code.
 */
public enum DocCaptureInfo {

    /**
     * (0x01) Invalid focus.
     */
    BLUR(1),

    /**
     * (0x02) The framing of the Document does not cover the quality criteria (frame space fill,
     * bad framing).
     */
    BADFRAMING(2),

    /**
     * (0x03) The framing of the document camera frame does not have enough stability (criterion
     * of quality of the mound stabilization, mound still, camera too shaky).
     */
    STARTSTILL(3),

    /**
     * (0x04) Relative stability of the document camera frame in time and space.
     */
    ENDSTILL(4),

    /**
     * (0x05) The camera shakes too much.
     */
    SHAKING(5),

    /**
     * (0x06) The framing of the document camera frame does not have an upright angle.
     */
    HOLD_STRAIGHT(6),

    /**
     * (0x07) Reflection detected in the frame captured for the document.
     */
    REFLECTION(7),

    /**
     * (0x08) The framing of the document camera frame does not have enough stability (motion
     * still, camera too shaky).
     */
    MOVEMENT(8),

    /**
     * (0x09) The document is too far from the device to be captured.
     */
    TOO_FAR(9),

    /**
     * (0x0a) The document is too close from the device to be captured.
     */
    TOO_CLOSE(10),

    /**
     * (0x0b) The acquisition criteria of the document are validated.
     */
    OK(11),

    /**
     * (-0x764) The document is not detected.
     */
    DOCUMENT_NOT_DETECTED(-1892);

    /**
     * Keyed by MSC value, so getEnum(11) gives "OK" and getEnum(-1892) gives
     * "DOCUMENT_NOT_DETECTED". The values are distinct, so no entry overwrites another.
     */
    public static final Map<Integer, String> int2enum = new HashMap<>();

    static {
        // Ordinal plus one equals the MSC value from BLUR to OK, but not for
        // DOCUMENT_NOT_DETECTED.
        for (DocCaptureInfo enumElement : DocCaptureInfo.values()) {
            int2enum.put(enumElement.getMscValue(), enumElement.name());
        }
    }

    public final int mscValue;

    DocCaptureInfo(int mscValue) {
        this.mscValue = mscValue;
    }

    /**
     * Gets enum.
     *
     * @param i msc enum value
     * @return the enum
     */
    public static String getEnum(int i) {
        // Returns the constant's name as a String, not the enum; unknown codes such as 0 or 12
        // give null, which valueOf would reject with NullPointerException.
        return int2enum.get(i);
    }

    private int getMscValue() {
        return mscValue;
    }
}
