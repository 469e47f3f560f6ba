/*
 * Immutable holder for one version string, readable through the public field or its getter.
 */
package com.dramevik.smartsdk.analytics;

public final class Info {
    public final String version;

    public Info(String version) {
        this.version = version;
    }

    public final String getVersion() {
        return version;
    }

}
