/*
 * OIDC engagement entry that adds only a toString printing version, url and token.
 */
package dramevik.verify.sdk.devicengagement.model;

public final class OIDC extends EngagementOption {

    public OIDC(Integer version, String url, String token) {
        super(version, url, token);
    }

    @Override
    public String toString() {
        return "version=" + this.getVersion() + ", url=" + this.getUrl() + ",token=" + this.getToken();
    }
}
