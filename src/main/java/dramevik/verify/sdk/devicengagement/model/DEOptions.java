/*
 * Mutable holder for device engagement options: a compact flag plus optional OIDC and WebAPI
 * engagement entries. The release-suffixed setters fill it, and asJson hands serialization to the
 * IJSONanble default implementation.
 */
package dramevik.verify.sdk.devicengagement.model;

import dramevik.verify.sdk.versionmodel.base.IJSONanble;

public final class DEOptions implements IJSONanble {
    /**
     * Until the setters run, compact is false and oIdc and webAPI are null.
     */
    public boolean compact;
    public OIDC oIdc;
    public WebAPI webAPI;

    /**
     * Provide boolean value to encode DE.
     */
    public final boolean getCompact() {
        return this.compact;
    }

    /**
     * Device Engagement for WebAPI.
     */
    public final WebAPI getWebAPI() {
        return this.webAPI;
    }

    public final OIDC getOIdc() {
        return this.oIdc;
    }

    /**
     * Returns the implementation under the IJSONanble interface.
     */
    @Override
    public String asJson() {
        return IJSONanble.DefaultImpls.asJson(this);
    }

    public final void setCompact$verify_sdk_release(boolean compact) {
        this.compact = compact;
    }

    public final void setOIdc$verify_sdk_release(OIDC oidc) {
        this.oIdc = oidc;
    }

    public final void setWebAPI$verify_sdk_release(WebAPI webAPI) {
        this.webAPI = webAPI;
    }

    @Override
    public String toString() {
        // Each entry is printed through its own toString, and an unset entry prints as "null".
        return "webAPI=" + this.webAPI + ", oIdc= " + this.oIdc + ", compact=" + this.compact;
    }
}
