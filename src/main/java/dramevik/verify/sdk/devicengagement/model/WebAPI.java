/*
 * WebAPI engagement entry with the same fields and the same toString format as OIDC.
 */
package dramevik.verify.sdk.devicengagement.model;

public final class WebAPI extends EngagementOption {

    public WebAPI(Integer version, String url, String token) {
        super(version, url, token);
    }

    @Override
    public String toString() {
        return "version=" + this.getVersion() + ", url=" + this.getUrl() + ",token=" + this.getToken();
    }
}
