/*
 * Maps the two binary filter operations to integer codes for the native layer. Codes count up from
 * 0 in declaration order, so ALWAYS_SUCCESS is 0 and MASK_AT_LEAST_ONE is 1, and valueOf(int)
 * turns a code back into a constant.
 */
package com.jalravik.rt.MorphoLite;

public enum BinaryOperation {
    ALWAYS_SUCCESS,
    MASK_AT_LEAST_ONE;

    /**
     * Holds the running code in a nested class because an enum constructor may not read the enum's
     * own non-constant static fields.
     */
    public static class Next {
      public static int next = 0;
      
    };
    public final int value; 
    private BinaryOperation() { value = Next.next++; }
    /**
     * Pins an explicit code and restarts the counter after it, so the next constant without an
     * argument gets v + 1.
     */
    private BinaryOperation(int v)
      { Next.next = (value = v) + 1; }
    /**
     * Tries the code as an array index first and falls back to a linear scan, throwing
     * IllegalArgumentException when no constant carries the code.
     */
    public static BinaryOperation valueOf(int value) {
      BinaryOperation a_values[] = BinaryOperation.class.getEnumConstants();
        if (value < a_values.length && value >= 0 && a_values[value].value == value) {
            return a_values[value];
        }
        for (BinaryOperation v : a_values) {
            if (v.value == value) {
                return v;
            }
        }
        throw new IllegalArgumentException("No enum " + BinaryOperation.class + " with value " + value);
    }
    final public int getValue() {
      return value;
    }
  }
