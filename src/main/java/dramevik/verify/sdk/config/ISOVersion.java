/*
 * Lists the ISO versions the SDK knows, each with a value string and a versionName ending in an
 * underscore. N1818 and N1938 share the value "1.0".
 */
package dramevik.verify.sdk.config;

public enum ISOVersion {
    N1677("1", "N1677_"),
    N1818("1.0", "N1818_"),
    N1938("1.0", "N1901_");

    public final String value;
    public final String versionName;

    private ISOVersion(String value, String versionName) {
        this.value = value;
        this.versionName = versionName;
    }

    public final String getValue() {
        return value;
    }

    public final String getVersionName() {
        return versionName;
    }
}
