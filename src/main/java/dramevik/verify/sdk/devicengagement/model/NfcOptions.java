/*
 * NFC transfer entry that adds only a toString listing version, type and apduSize.
 */
package dramevik.verify.sdk.devicengagement.model;

public final class NfcOptions extends TransferMethod {

    public NfcOptions(Integer type, Integer version, Integer apduSize) {
        super(type, version, apduSize);
    }

    @Override
    public String toString() {
        return "[version:" + this.getVersion() + ", type:" + this.getType() + ", apduSize=" + this.getApduSize() + ']';
    }
}
