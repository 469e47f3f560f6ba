package com.dramevik.plugin.core.features;

import java.util.List;

/**
 * Reads plugin files from the app's assets. Written from its implementer
 * (unnamed.AndroidPluginAssetLoader) and callers.
 */
public interface PluginAssetLoader {
    List<String> listAvailablePlugins(String assetPath);

    byte[] loadPluginAsset(String assetPath);

    String pathOf(String asset);

    void prepareAsset(String fromPath, String asset);
}
