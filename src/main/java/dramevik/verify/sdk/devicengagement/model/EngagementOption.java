/*
 * Base for URL-based engagement entries such as OIDC and WebAPI. It holds a version, a URL and a
 * token, each set once in the constructor and then read through getters.
 */
package dramevik.verify.sdk.devicengagement.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class EngagementOption {
    public final Integer version;
    public final String url;
    public final String token;

    public final String getToken() {
        return this.token;
    }

    public final String getUrl() {
        return this.url;
    }

    public final Integer getVersion() {
        return this.version;
    }

    public EngagementOption(Integer version, String url, String token) {
        this.version = version;
        this.url = url;
        this.token = token;
    }

    /**
     * The marker argument is ignored, and this constructor simply delegates to the three-argument
     * one.
     */
    public EngagementOption(Integer version, String url, String token, DefaultConstructorMarker defaultConstructorMarker) {
        this(version, url, token);
    }
}
