package com.dramevik.plugin.core.features.validators.exception;

/**
 * Raised by PluginVariantValidator when the assets hold more than one plugin of a kind that must
 * be single. Written from its caller (new MultipleFaceInitPluginsException()).
 */
public class MultipleFaceInitPluginsException extends Exception {
    public MultipleFaceInitPluginsException() {
        super("more than one face init plugin is packaged");
    }
}
