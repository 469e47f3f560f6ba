/*
 * Assigns integer codes to biometric modalities. UNKNOWN takes 0 from the counter, and the rest
 * are set explicitly, from IRIS at 0x1000 up to FRICTIONRIDGE at 0x5000.
 */
package com.jalravik.rt.MorphoLite;

public enum BiometricModality {

    UNKNOWN,
    IRIS (0x1000),
    FACE (0x2000),
    TATTOO (0x3000),
    VEIN (0x4000),
    FRICTIONRIDGE (0x5000);

    public static class Next {
      public static int next = 0;
    };
    public final int value; 
    private BiometricModality() { value = Next.next++; }
    private BiometricModality(int v) {
        this.value = v;
        Next.next = this.value + 1;
    }
    private BiometricModality(BiometricModality v) {
        this.value = v.value;
        Next.next = this.value + 1;
    }
    /**
     * Only UNKNOWN resolves through the index shortcut, with code 0 at index 0. FACE, for example,
     * is found by scanning for 0x2000, and a code no constant carries throws
     * IllegalArgumentException.
     */
    public static BiometricModality valueOf(int value) {
      BiometricModality a_values[] = BiometricModality.class.getEnumConstants();
        if (value < a_values.length && value >= 0 && a_values[value].value == value) {
            return a_values[value];
        }
        for (BiometricModality v : a_values) {
            if (v.value == value) {
                return v;
            }
        }
        throw new IllegalArgumentException("No enum " + BiometricModality.class + " with value " + value);
    }
    final public int value() {
      return value;
    }
  }
