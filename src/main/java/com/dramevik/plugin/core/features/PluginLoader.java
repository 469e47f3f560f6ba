package com.dramevik.plugin.core.features;

import com.dramevik.plugin.core.features.configuration.face.FeatureConfigurator;

import java.util.List;

/**
 * Loads the feature plugins found under the feature_configuration assets. Written from its
 * implementers (ConfigurationPluginLoader, InitBlockLoader).
 */
public interface PluginLoader {
    Object[] loadPlugins(FeatureDataConverter<?> converter);

    List<String> providePluginAssetsPaths();

    FeatureConfigurator configurator();
}
