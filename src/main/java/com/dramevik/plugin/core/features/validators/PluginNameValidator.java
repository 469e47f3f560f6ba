package com.dramevik.plugin.core.features.validators;

import q5.w.c.k;

public final class PluginNameValidator {

    /**
     * True only when name equals the file name of some ValidPluginNames constant.
     */
    public static boolean isValidPluginName(String name) {
        k.f(name, "name");
        for (final ValidPluginNames next : ValidPluginNames.values()) {
            if (k.a(next.getPluginName(), name)) {
                return true;
            }
        }
        return false;
    }
}
