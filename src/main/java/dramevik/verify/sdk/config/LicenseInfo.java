package dramevik.verify.sdk.config;

/** License configuration data */
public final class LicenseInfo {
    /** LKMS URL */
    public final String lkmsUrl;
    /** Profile ID */
    public final String profileId;
    /** API key */
    public final String apiKey;

    /**
     * Constructor
     * @param lkmsUrl LKMS URL
     * @param profileId Profile ID
     * @param apiKey API key
     * @param bioMatchThreshold Bio matching threshold
     */
    public LicenseInfo(String lkmsUrl, String profileId, String apiKey, long bioMatchThreshold) {
        this.lkmsUrl = lkmsUrl;
        this.profileId = profileId;
        this.apiKey = apiKey;
        // The threshold is stored without any range check, and all fields are final, so an
        // instance cannot change after construction.
        this.bioMatchThreshold = bioMatchThreshold;
    }

    /** Threshold for bio matching */
    public final long bioMatchThreshold;

    /** Getter */
    public final String getApiKey() {
        return this.apiKey;
    }

    /** @suppress */
    public final long getBioMatchThreshold() {
        return this.bioMatchThreshold;
    }
    /**Getter*/
    public final String getLkmsUrl() {
        return this.lkmsUrl;
    }
    /**Getter*/
    public final String getProfileId() {
        return this.profileId;
    }

    /**
     * Constructor
     */
    public LicenseInfo() {
        // Defaults are empty strings for URL, profile and key, with a bio matching threshold of
        // 3500.
        this("", "", "", 3500L);
    }

}
