/*
 * Numbers biometric capture locations for the native layer in blocks. Each block starts at an
 * explicit code, and the constants after it take consecutive codes. valueOf(int) maps a native
 * code back to its constant; FingerPrintTemplate.getFingerPosition relies on it.
 */
package com.jalravik.rt.MorphoLite;

public enum BiometricLocation {

    IRIS_UNKNOWN (0x1000),
    IRIS_RIGHT,
    IRIS_LEFT,
    IRIS_BOTH,

    FACE_UNKNOWN (0x2000),
    FACE_FRONTAL,

    TATTOO_UNKNOWN (0x3000),

    VEIN_UNKNOWN (0x4000),

    FINGER_UNKNOWN (0x5000),
    FINGER_RIGHT_THUMB,
    FINGER_RIGHT_INDEX,
    FINGER_RIGHT_MIDDLE,
    FINGER_RIGHT_RING,
    FINGER_RIGHT_LITTLE,
    FINGER_LEFT_THUMB,
    FINGER_LEFT_INDEX,
    FINGER_LEFT_MIDDLE,
    FINGER_LEFT_RING,
    FINGER_LEFT_LITTLE,
    FINGER_UNKNWON_FOUR (0x6000),
    FINGER_RIGHT_FOUR,
    FINGER_LEFT_FOUR,
    FINGER_BOTH_THUMBS,
    FINGER_BOTH_INDEX,

    PALM_UNKNOWN (0x7000),
    PALM_RIGHT_UPPER,
    PALM_RIGHT_LOWER,
    PALM_RIGHT_WRITER,
    PALM_LEFT_UPPER,
    PALM_LEFT_LOWER,
    PALM_LEFT_WRITER,

    HAND_UNKNOWN (0x8000),
    HAND_RIGHT,
    HAND_LEFT,

    FRICTIONRIDGE_UNKNOWN (0x9000);

    public static class Next {
      public static int next = 0;
    };
    public final int value;     
    private BiometricLocation() { value = Next.next++; }
    /**
     * Pins a constant to v and restarts the counter, so IRIS_UNKNOWN is 0x1000, IRIS_RIGHT 0x1001
     * and IRIS_BOTH 0x1003, while the finger block runs from FINGER_UNKNOWN at 0x5000 to
     * FINGER_LEFT_LITTLE at 0x500A.
     */
    private BiometricLocation(int v) {
        this.value = v;
        Next.next = this.value + 1;
    }
    /**
     * Copies another constant's code and continues counting from it.
     */
    private BiometricLocation(BiometricLocation v) {
        this.value = v.value;
        Next.next = this.value + 1;
    }
    /**
     * The index shortcut never matches here, because every code is at least 0x1000 and far above
     * the number of constants. Lookups therefore go through the scan; for example, valueOf(0x1002)
     * returns IRIS_LEFT.
     */
    public static BiometricLocation valueOf(int value) {
      BiometricLocation a_values[] = BiometricLocation.class.getEnumConstants();
        if (value < a_values.length && value >= 0 && a_values[value].value == value) {
            return a_values[value];
        }
        for (BiometricLocation v : a_values) {
            if (v.value == value) {
                return v;
            }
        }
        throw new IllegalArgumentException("No enum " + BiometricLocation.class + " with value " + value);
    }
    final public int value() {
      return value;
    }
  }
