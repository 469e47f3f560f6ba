/*
 * Torch setting whose constants carry an MSC int, OFF 3 and ON 2, mapped back to names by getEnum.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

import java.util.HashMap;
import java.util.Map;

public enum Torch {

    // Torch off
    OFF(3),
    // Torch on
    ON(2);

    public final int mscValue;

    public static final Map<Integer, String> int2enum = new HashMap<>();
    static {
        for (Torch torch: Torch.values()) {
            int2enum.put(torch.getMscValue(), torch.name());
        }
    }

    Torch(int mscValue) {
        this.mscValue = mscValue;
    }

    public final int getMscValue() {
        return this.mscValue;
    }

    /**
     * Reads the map built in the static block: getEnum(2) returns "ON" and getEnum(0) returns
     * null.
     */
    public static String getEnum(int mscValue) {
        return int2enum.get(mscValue);
    }
}
