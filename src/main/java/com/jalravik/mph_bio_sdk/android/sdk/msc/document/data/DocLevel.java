package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data;

import java.util.HashMap;
import java.util.Map;

/**
 * VERY_LOW is declared first but carries MSC value 4, so its ordinal is 0. The other three have
 * ordinal equal to their MSC value.
 */
public enum DocLevel {

    /**
     * Analysis with detection of the barcode forcé.
     */
    VERY_LOW(4),

    /**
     * Analysis with the barcode detection activated.
     */
    LOW(1),

    /**
     * Analysis with detection of the line enabled MRZ.
     */
    MEDIUM(2),

    /**
     * Analysis with the detection of the enabled document.
     */
    HIGH(3);

    /**
     * Returns enum that corresponding msc enum value
     */
    public static final Map<Integer, String> int2enum = new HashMap<>();

    static {
        for (DocLevel docLevel : DocLevel.values()) {
            int2enum.put(docLevel.getMscValue(), docLevel.name());
        }
    }

    public final int mscValue;

    DocLevel(int mscValue) {
        this.mscValue = mscValue;
    }

    /**
     * Returns enum that corresponding msc enum value
     *
     * @param i msc enum value
     * @return sdk enum name
     */
    public static String getEnum(int i) {
        // Gives the constant's name, or null for any value outside 1 to 4.
        return int2enum.get(i);
    }

    /**
     * Returns msc enum value
     *
     * @return msc enum value
     */
    private int getMscValue() {
        return mscValue;
    }
}
