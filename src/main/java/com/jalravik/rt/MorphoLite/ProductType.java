/*
 * Product type identifiers with fixed integer codes, resolved from a code by valueOf(int).
 */
package com.jalravik.rt.MorphoLite;

// --------------------------------------------------------------------------
//! \enum ProductType
//! \ingroup basetype
//!
public enum ProductType {

    MLT_PT_UNSPECIFIED(0),
    MLT_PT_FEATURE_EXTRACTOR_GABOR_FAST(256),
    MLT_PT_FEATURE_MATCHER_GABOR_FAST_AUTH(257),
    MLT_PT_FEATURE_MATCHER_GABOR_FAST_MOC(258);

    ProductType() { this(Next.next); }
    @SuppressWarnings("unused")
    ProductType(int value) { this.value = value; Next.next = value + 1; }
    @SuppressWarnings("unused")
    ProductType(ProductType type) {
        value = type.value;
        Next.next = value + 1;
    }

    public static class Next { public static int next; }

    public static ProductType valueOf(int value) {
        ProductType[] enumArray;
        enumArray = ProductType.class.getEnumConstants();
        // Only code 0 matches its position. For code 1 the direct check sees 256 at index 1 and
        // falls through, the search finds nothing, and IllegalArgumentException follows. Code 257
        // lies past the array and is found by the search.
        if ((value < enumArray.length) && (value >= 0) && (enumArray[value].value == value))
        {
            return enumArray[value];
        } else // General case (linear search)
        {
            for (ProductType e : enumArray)
                if (e.value == value)
                {
                    return e;
                }
        }
        throw new IllegalArgumentException("No enum " + ProductType.class + " with value " + value);
    }
    public final int value() { return value; }
    public final int value;
}
