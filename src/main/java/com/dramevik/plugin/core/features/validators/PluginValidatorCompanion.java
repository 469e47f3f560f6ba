/*
 * Empty holder whose byte constructor ignores its argument and delegates to the no-argument one.
 */
package com.dramevik.plugin.core.features.validators;

public final class PluginValidatorCompanion {
    public PluginValidatorCompanion() {
    }

    public PluginValidatorCompanion(byte b) {
        this();
    }
}
