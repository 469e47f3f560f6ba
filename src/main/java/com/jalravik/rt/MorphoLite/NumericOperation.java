/*
 * Numeric filter operations, each with an integer code that valueOf(int) maps back to its
 * constant.
 */
package com.jalravik.rt.MorphoLite;

// --------------------------------------------------------------------------
//! \enum NumericOperation
//! \ingroup matchingsetmanager
//! \brief NumericOperation are the operation supported for Numeric filters
//!
public enum NumericOperation {

    ALWAYS_SUCCESS(0),
    CHECK_INTERVAL(),
    EQUAL(),
    INFERIOR(),
    SUPERIOR(),
    NO_OPERATION(77);

    /**
     * Takes the code after the previous constant's, which is held in Next.next. ALWAYS_SUCCESS
     * sets it to 1, so CHECK_INTERVAL gets 1, EQUAL 2, INFERIOR 3 and SUPERIOR 4; NO_OPERATION is
     * fixed at 77.
     */
    NumericOperation() { this(Next.next); }
    @SuppressWarnings("unused")
    NumericOperation(int value) { this.value = value; Next.next = value + 1; }
    @SuppressWarnings("unused")
    NumericOperation(NumericOperation operation) {
        value = operation.value;
        Next.next = value + 1;
    }

    public static class Next { public static int next; }

    public static NumericOperation valueOf(int value) {
        NumericOperation[] enumArray;
        enumArray = NumericOperation.class.getEnumConstants();
        // A code equal to its position is found by direct index, so 3 gives INFERIOR. Code 77 lies
        // past the six-entry array and is found by the search below.
        if ((value < enumArray.length) && (value >= 0) && (enumArray[value].value == value))
        {
            return enumArray[value];
        } else // General case (linear search)
        {
            for (NumericOperation e : enumArray)
                if (e.value == value)
                {
                    return e;
                }
        }
        // Codes matching no constant, such as 5, end here.
        throw new IllegalArgumentException("No enum " + NumericOperation.class + " with value " + value);
    }
    public final int value() { return value; }
    public final int value;
}
