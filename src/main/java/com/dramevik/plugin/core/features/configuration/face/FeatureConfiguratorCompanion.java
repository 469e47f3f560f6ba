/*
 * Empty holder; the byte constructor ignores its argument and calls the no-argument one.
 */
package com.dramevik.plugin.core.features.configuration.face;

public final class FeatureConfiguratorCompanion {
    public FeatureConfiguratorCompanion() {
    }

    public FeatureConfiguratorCompanion(byte b) {
        this();
    }
}
