/*
 * Delegates plugin loading to a ConfigurationPluginLoader and adds helpers that narrow results to
 * a single plugin. loadPlugin keeps only the first plugin the delegate loads.
 * providePluginAssetPath prepares the asset for the first available plugin name and returns its
 * location from the delegate's asset loader.
 */
package com.dramevik.plugin.core.features;

import com.dramevik.plugin.core.features.configuration.face.FeatureConfigurator;

import java.util.List;
import java.util.NoSuchElementException;

import p.a.a.b.g.j;

import kotlin.jvm.internal.Intrinsics;

public final class InitBlockLoader implements PluginLoader {
    public final ConfigurationPluginLoader pluginLoader;

    public InitBlockLoader(ConfigurationPluginLoader pluginLoader) {
        super();
        Intrinsics.checkNotNullParameter(pluginLoader, "pluginLoader");
        this.pluginLoader = pluginLoader;
    }

    @Override
    public final FeatureConfigurator configurator() {
        return pluginLoader.configurator();
    }

    public final Object loadPlugin(FeatureDataConverter converter) {
        Intrinsics.checkNotNullParameter(converter, "converter");
        final Object[] result = pluginLoader.loadPlugins(converter);
        // An empty result gives null rather than an exception, and any plugins after the first are
        // dropped.
        return result.length == 0 ? null : result[0];
    }

    @Override
    public final Object[] loadPlugins(FeatureDataConverter converter) {
        Intrinsics.checkNotNullParameter(converter, "converter");
        return pluginLoader.loadPlugins(converter);
    }

    public final String providePluginAssetPath() {
        final PluginAssetLoader pluginAssetLoader = pluginLoader.assetLoader();
        final List availablePlugins = pluginLoader.getAvailablePlugins$plugin_core_release();
        // When this check fails, the method stops with NoSuchElementException before any entry is
        // read.
        if (j.u0(availablePlugins) < 0) {
            throw new NoSuchElementException("Can not load any algorithm plugin. Check your dependency configuration");
        }
        // Only the first available plugin is used; any other names in the list are ignored.
        final String pluginName = (String) availablePlugins.get(0);
        final String path = pluginLoader.composeFullPath$plugin_core_release(pluginName);
        // prepareAsset runs before pathOf, for the same plugin name, with the full path built by
        // the delegate.
        pluginAssetLoader.prepareAsset(path, pluginName);
        return pluginAssetLoader.pathOf(pluginName);
    }

    @Override
    public final List providePluginAssetsPaths() {
        return pluginLoader.providePluginAssetsPaths();
    }
}
