/*
 * Holds two feature flags that processPlugin sets according to which plugin file is loaded.
 * faceConfiguration and matcherConfiguration build new configurations from the flags' current
 * values. The flags only change one way, so processPlugin calls must come before the
 * configurations are built.
 */
package com.dramevik.plugin.core.features.configuration.face;

import android.util.Log;

import com.dramevik.plugin.core.features.validators.ValidPluginNames;

import kotlin.jvm.internal.Intrinsics;

public final class FeatureConfigurator {
    public static final String TAG = "FeatureConfigurator";
    public static final FeatureConfiguratorCompanion Companion = new FeatureConfiguratorCompanion((byte) 0);
    /**
     * Starts true; only the FACE_LITE plugin name turns it off.
     */
    public boolean artefactsEnabled = true;
    /**
     * Starts false; only the ALGORITHM_F5_4_LOW75 plugin name turns it on.
     */
    public boolean templateCompressionEnabled;

    public final AlgorithmsConfiguration matcherConfiguration() {
        return new AlgorithmsConfiguration(templateCompressionEnabled);
    }

    public final FaceCaptureConfiguration faceConfiguration() {
        return new FaceCaptureConfiguration(artefactsEnabled);
    }

    public final void processPlugin(String pluginName) {
        Intrinsics.checkNotNullParameter(pluginName, "pluginName");
        // Any other name, including the other face plugins, leaves both flags as they are.
        if (Intrinsics.areEqual(pluginName, ValidPluginNames.FACE_LITE.getPluginName())) {
            Log.i(TAG, "Artefacts feature has been turned off.");
            artefactsEnabled = false;
            return;
        }
        if (Intrinsics.areEqual(pluginName, ValidPluginNames.ALGORITHM_F5_4_LOW75.getPluginName())) {
            Log.i(TAG, "Template compression has been turned on");
            templateCompressionEnabled = true;
        }
    }
}
