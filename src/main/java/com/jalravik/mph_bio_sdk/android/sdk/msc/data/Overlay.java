/*
 * Overlay switch whose constants carry an MSC int, which getEnum turns back into the constant's
 * name.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * Screen overlay options
 *
 */

public enum Overlay {

    // No overlay on screen
    OFF(0),
    // Display overlay
    ON(1);

    public final int mscValue;

    public static final Map<Integer, String> int2enum = new HashMap<>();
    static {
        // Enum constants are built before this block and int2enum is declared above it, so the map
        // exists here; getEnum(1) gives "ON" and an unknown int gives null.
        for (Overlay overlay: Overlay.values()) {
            int2enum.put(overlay.getMscValue(), overlay.name());
        }
    }

    Overlay(int mscValue) {
        this.mscValue = mscValue;
    }

    public final int getMscValue() {
        return this.mscValue;
    }

    public static String getEnum(int mscValue) {
        return int2enum.get(mscValue);
    }
}
