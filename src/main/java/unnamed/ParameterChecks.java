/*
 * Throws IllegalArgumentException naming the parameter when the value is null; a null name is
 * rejected first by the Kotlin check.
 */
package unnamed;


import kotlin.jvm.internal.Intrinsics;

public final class ParameterChecks {
    public static final void checkNotNull(Object value, String name) {
        Intrinsics.checkParameterIsNotNull(name, "dataName");
        if (value == null) {
            String message = name + " may not be null";
            throw new IllegalArgumentException(message.toString());
        }
    }
}
