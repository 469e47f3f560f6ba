package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data;

import java.util.HashMap;
import java.util.Map;

/**
 * DOC_FULL uses -123, while the others are 0 or 0x100 to 0x103 (256 to 259).
 */
public enum DocumentLocation {
    /**
     * Document MRZ
     */
    DOC_MRZ(0x100),

    /**
     * The page photo
     */
    DOC_DATAPAGE(0x101),

    /**
     * The photograph on the page of data
     */
    DOC_PHOTO(0x102),

    /**
     * Entire Document
     */
    DOC_FULL(-123),

    /**
     * When a ghost image of DOC_PHOTO is detected
     */
    DOC_REFLECT(0x103),

    /**
     * Document in unknown location
     */

    UNKNOWN(0);

    public static final Map<Integer, String> int2enum = new HashMap<>();

    static {
        for (DocumentLocation enumElement : DocumentLocation.values()) {
            int2enum.put(enumElement.getLocationValue(), enumElement.name());
        }
    }

    public final int locationValue;

    DocumentLocation(int locationValue) {
        this.locationValue = locationValue;
    }

    /**
     * Return enum by msc value
     *
     * @param i msc enum value
     * @return sdk enum
     */
    public static DocumentLocation getEnum(int i) {
        // An int missing from the table makes int2enum return null, and valueOf(null) then throws
        // NullPointerException. 0 maps to UNKNOWN.
        return valueOf(int2enum.get(i));
    }

    private int getLocationValue() {
        return locationValue;
    }

}
