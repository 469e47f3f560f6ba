package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Provide OCR enable or disable
 */
public enum OCR {

    /**
     * Disable OCR
     */
    DISABLE(0),

    /**
     * Enable OCR
     */
    ENABLE(1);

    /**
     * Maps 0 to "DISABLE" and 1 to "ENABLE"; getEnum returns null for any other int.
     */
    public static final Map<Integer, String> int2enum = new HashMap<>();

    static {
        for (OCR enumElement : OCR.values()) {
            int2enum.put(enumElement.getMscValue(), enumElement.name());
        }
    }

    /**
     * Public, and also returned by getMscValue, which is public in this enum.
     */
    public final int mscValue;

    OCR(int mscValue) {
        this.mscValue = mscValue;
    }

    /**
     * Return enum name by msc enum value
     *
     * @param i msc enum value
     * @return sdk enum name
     */
    public static String getEnum(int i) {
        return int2enum.get(i);
    }

    /**
     * Return msc enum value
     *
     * @return msc enum value
     */
    public final int getMscValue() {
        return mscValue;
    }
}
