package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Provide enable or disable rectification(image rotate)
 */
public enum Rectification {
    /**
     * Disable rectification (image rotate)
     */
    DISABLE(0),
    /**
     * Enable rectification (image rotate)
     */
    ENABLE(1);

    /**
     * Maps 0 to "DISABLE" and 1 to "ENABLE"; any other int gives null from getEnum.
     */
    public static final Map<Integer, String> int2enum = new HashMap<>();

    static {
        for (Rectification enumElement : Rectification.values()) {
            int2enum.put(enumElement.getMscValue(), enumElement.name());
        }
    }

    /**
     * DocumentCaptureOptions defaults to ENABLE, but its copy constructor leaves rectification
     * null.
     */
    public final int mscValue;

    Rectification(int mscValue) {
        this.mscValue = mscValue;
    }

    /**
     * Return Rectification enum name by msc value
     *
     * @param i msc enum value
     * @return enum type value
     */
    public static String getEnum(int i) {
        return int2enum.get(i);
    }

    /**
     * Return Rectification msc enum value
     *
     * @return msc enum value
     */
    public final int getMscValue() {
        return mscValue;
    }
}
