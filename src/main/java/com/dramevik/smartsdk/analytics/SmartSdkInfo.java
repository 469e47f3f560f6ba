/*
 * Pairs a version string with a map of plugin names to Info entries; the constructor keeps the
 * given map itself rather than a copy, so changes to that map show through getPlugins.
 */
package com.dramevik.smartsdk.analytics;

import java.util.Map;

public final class SmartSdkInfo {
    public final String version;
    public final Map<String, Info> plugins;

    public SmartSdkInfo(String version, Map<String, Info> plugins) {
        this.version = version;
        this.plugins = plugins;
    }

    public final Map<String, Info> getPlugins() {
        return plugins;
    }

    public final String getVersion() {
        return version;
    }

}
