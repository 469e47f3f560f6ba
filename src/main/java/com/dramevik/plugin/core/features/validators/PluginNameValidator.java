/*
 * Reports whether a name exactly equals the file name of any ValidPluginNames constant. For
 * example, "DOC.dat" is valid but "doc.dat" is not.
 */
package com.dramevik.plugin.core.features.validators;

import kotlin.jvm.internal.Intrinsics;

public final class PluginNameValidator {

    public static boolean isValidPluginName(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        for (final ValidPluginNames next : ValidPluginNames.values()) {
            if (Intrinsics.areEqual(next.getPluginName(), name)) {
                return true;
            }
        }
        return false;
    }
}
