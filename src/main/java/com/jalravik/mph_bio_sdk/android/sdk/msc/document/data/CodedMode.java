package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Provide the return code analysis mode
 */
public enum CodedMode {

    /**
     * Normal Successful end of the document acquisition.
     */
    NOMINAL(1),
    /**
     * Acquisition has been ended by the user.
     */
    FORCE(3),
    /**
     * Failure: A timeout occurs.
     */
    TIMEOUT(2);

    /**
     * Return CodedMode enum from MSC int enum value
     */
    public static final Map<Integer, String> int2enum = new HashMap<>();

    static {
        // This runs after every constant is built and after int2enum is assigned; declaring the
        // map below this block would leave it null here.
        for (CodedMode codedMode : CodedMode.values()) {
            int2enum.put(codedMode.getMscValue(), codedMode.name());
        }
    }

    public final int mscValue;

    CodedMode(int mscValue) {
        this.mscValue = mscValue;
    }

    /**
     * Return CodedMode enum by MSC enum value
     *
     * @param i MSC enum value
     * @return CodedMode SDK enum type value
     */
    public static String getEnum(int i) {
        // Returns null for any int not listed, such as 0 or 4.
        return int2enum.get(i);
    }

    /**
     * Gets msc value.
     *
     * @return MSC enum value
     */
    private int getMscValue() {
        return mscValue;
    }
}
