package com.jalravik.rt.MorphoLite;

// --------------------------------------------------------------------------
//! \enum MinutiaeOrder
//! \ingroup minutiaevalue
//! \brief MinutiaeOrder specifies how minutiae must be sorted in a template
public enum MinutiaeOrder {
    /** no specific order */
    MLT_MO_NoOrdering(0),
    /** ascending */
    MLT_MO_Ascending(1),
    /** descending */
    MLT_MO_Descending(2),
    /** by X coordinate major, Y coordinate minor (Cartesian coordinates) */
    MLT_MO_CartesianXY(4),
    /** by Y coordinate major, X coordinate minor (Cartesian coordinates) */
    MLT_MO_CartesianYX(8),
    /** by angle */
    MLT_MO_Angle(12),
    /** by polar coordinates */
    MLT_MO_Polar(16);

    /**
     * Each constructor leaves Next.next at its value plus one. After the class is initialised it
     * holds 17, from MLT_MO_Polar.
     */
    @SuppressWarnings("unused")
    MinutiaeOrder(int value) { this.value = value; Next.next = value + 1; }
    @SuppressWarnings("unused")
    MinutiaeOrder(MinutiaeOrder order) {
        value = order.value;
        Next.next = value + 1;
    }

    public static class Next { public static int next; }

    /**
     * The index shortcut only matches values 0, 1 and 2, where value equals ordinal. 4, 8, 12 and
     * 16 are found by linear search, and anything else throws IllegalArgumentException.
     */
    public static MinutiaeOrder valueOf(int value) {
        MinutiaeOrder[] enumArray;
        enumArray = MinutiaeOrder.class.getEnumConstants();
        if ((value < enumArray.length) && (value >= 0) && (enumArray[value].value == value))
        {
            return enumArray[value];
        } else // General case (linear search)
        {
            for (MinutiaeOrder e : enumArray)
                if (e.value == value)
                {
                    return e;
                }
        }
        throw new IllegalArgumentException("No enum " + MinutiaeOrder.class + " with value " + value);
    }
    public final int value() { return value; }
    public final int value;
}
