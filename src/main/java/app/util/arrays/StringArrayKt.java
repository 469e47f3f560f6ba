/*
 * Indexed lookup on a string array that returns an empty string for an empty array or an index
 * past the end.
 */
package app.util.arrays;

import kotlin.jvm.internal.Intrinsics;

public final class StringArrayKt {
    public static final String getOrEmpty(String[] strArr, int i) {
        Intrinsics.checkNotNullParameter(strArr, "<this>");
        // A negative index passes this test and still throws ArrayIndexOutOfBoundsException.
        if (!(!(strArr.length == 0)) || strArr.length <= i) {
            return "";
        }
        return strArr[i];
    }
}
