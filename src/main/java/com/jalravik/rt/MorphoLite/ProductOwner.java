/*
 * Product owner identifiers with fixed integer codes, mapped back from a code by valueOf(int).
 */
package com.jalravik.rt.MorphoLite;

// --------------------------------------------------------------------------
//! \enum ProductOwner
//! \ingroup productowner
//!
public enum ProductOwner {

    MLT_PO_UNSPECIFIED(0),
    MLT_PO_INCITS_M1(27),
    MLT_PO_SAGEM(29),
    MLT_PO_ISO_SC37(257);

    ProductOwner() { this(Next.next); }
    @SuppressWarnings("unused")
    ProductOwner(int value) { this.value = value; Next.next = value + 1; }
    @SuppressWarnings("unused")
    ProductOwner(ProductOwner owner) {
        value = owner.value;
        Next.next = value + 1;
    }

    public static class Next { public static int next; }

    public static ProductOwner valueOf(int value) {
        ProductOwner[] enumArray;
        enumArray = ProductOwner.class.getEnumConstants();
        // Only code 0 sits at its own position. Codes 27, 29 and 257 exceed the four-entry array
        // and are found by the linear search. An unlisted code such as 1 fails the direct check
        // and the search, and throws IllegalArgumentException.
        if ((value < enumArray.length) && (value >= 0) && (enumArray[value].value == value))
        {
            return enumArray[value];
        } else // General case (linear search)
        {
            for (ProductOwner e : enumArray)
                if (e.value == value)
                {
                    return e;
                }
        }
        throw new IllegalArgumentException("No enum " + ProductOwner.class + " with value " + value);
    }
    public final int value() { return value; }
    public final int value;
}
