package dramevik.verify.sdk.devicengagement.model;

/**
 * Wi-Fi aware model
 */
public final class WifiAware extends TransferMethod {

    /**
     * @param type     type
     * @param version  version
     * @param apduSize apduSize
     */
    public WifiAware(Integer type, Integer version, Integer apduSize) {
        // The fourth superclass value is never supplied by callers; this constructor always passes
        // null for it.
        super(type, version, apduSize, null);
    }

    @Override
    public String toString() {
        // A null version, type or apduSize prints as the text null, because string concatenation
        // converts null references that way.
        return "[version:" + this.getVersion() + ", type:" + this.getType() + ", apduSize: " + this.getApduSize() + "]";
    }
}
