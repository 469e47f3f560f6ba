// Stand-in under a minified name (the embedded SDK's Kotlin): hands each call on to
// kotlin.jvm.internal.Intrinsics.
package y5.s.c;

import kotlin.jvm.internal.Intrinsics;

public final class i {
    private i() {
    }

    public static void b(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void c(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void h() {
        Intrinsics.throwNpe();
    }

    public static void i(String paramName) {
        Intrinsics.checkNotNullParameter(null, paramName);
    }

    public static void j(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
