package com.dramevik.plugin.core.features.validators.exception;

/**
 * Raised by PluginVariantValidator when the assets hold more than one plugin of a kind that must
 * be single. Written from its caller (new MultipleInitBlockPluginsException()).
 */
public class MultipleInitBlockPluginsException extends Exception {
    public MultipleInitBlockPluginsException() {
        super("more than one init block plugin is packaged");
    }
}
