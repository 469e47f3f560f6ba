/*
 * Maps the two reflection quality codes, 0 and 1, to their enum names.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data;

import java.util.HashMap;
import java.util.Map;

public enum QualityReflection {

    /**
     * No reflection.
     */
    NONE(0),

    /**
     * Overexposure / Reflection detected.
     */
    FLARE(1);

    /**
     * Filled once at class load from every constant. getEnum reads it, so an unlisted code such as
     * 2 returns null rather than a name.
     */
    public static final Map<Integer, String> int2enum = new HashMap<>();

    static {
        for (QualityReflection enumElement : QualityReflection.values()) {
            int2enum.put(enumElement.getMscValue(), enumElement.name());
        }
    }

    public final int mscValue;

    QualityReflection(int mscValue) {
        this.mscValue = mscValue;
    }

    public static String getEnum(int i) {
        return int2enum.get(i);
    }

    private int getMscValue() {
        return mscValue;
    }
}
