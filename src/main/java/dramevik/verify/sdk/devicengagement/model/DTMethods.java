/*
 * Groups the optional BLE, NFC and Wi-Fi Aware transfer entries. Each availability check accepts
 * its entry only when the stored type code equals a fixed number. ismDocCentralMode reads the BLE
 * role flags.
 */
package dramevik.verify.sdk.devicengagement.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import dramevik.verify.sdk.versionmodel.base.IJSONanble;

public final class DTMethods implements IJSONanble {
    @Expose(serialize = true)
    @SerializedName("ble")
    public final BLEOptions methodBLE;
    @Expose(serialize = true)
    @SerializedName("nfc")
    public final NfcOptions methodNFC;
    @Expose(serialize = true)
    @SerializedName("wifiAware")
    public final WifiAwareOptions methodWiFi;

    public DTMethods(BLEOptions methodBLE, NfcOptions methodNFC, WifiAwareOptions methodWiFi) {
        this.methodBLE = methodBLE;
        this.methodNFC = methodNFC;
        this.methodWiFi = methodWiFi;
    }

    public final BLEOptions getMethodBLE() {
        return this.methodBLE;
    }

    public final NfcOptions getMethodNFC() {
        return this.methodNFC;
    }

    public final WifiAwareOptions getMethodWiFi() {
        return this.methodWiFi;
    }

    public final boolean isBleAvailable() {
        TransferMethod transferMethod = this.methodBLE;
        Integer type;
        // BLE counts as available only when the entry is present and its type is 2. A missing
        // entry or a null type gives false, and the Integer is unboxed for the comparison.
        return transferMethod != null && (type = transferMethod.getType()) != null ? type == 2 : false;
    }

    public final boolean isNfcAvailable() {
        TransferMethod transferMethod = this.methodNFC;
        Integer type;
        // NFC expects type code 1, with the same null handling as the BLE check.
        return transferMethod != null && (type = transferMethod.getType()) != null ? type == 1 : false;
    }

    public final boolean isWifiAwareAvailable() {
        TransferMethod transferMethod = this.methodWiFi;
        Integer type;
        // Wi-Fi Aware expects type code 3, with the same null handling as the BLE check.
        return transferMethod != null && (type = transferMethod.getType()) != null ? type == 3 : false;
    }

    /**
     * Whether the mDoc acts as BLE central.
     */
    public final boolean ismDocCentralMode() {
        BLEOptions bleOptions = this.methodBLE;
        if (bleOptions == null) {
            return false;
        } else {
            // The cases work out as: both flags gives true, peripheral only gives false, client
            // only gives true, and neither gives false. The result therefore always equals
            // isMdlAsClient, which matches the order used by getMode.
            return bleOptions.isMdlAsClient() & bleOptions.isMdlAsPeripheral() ? true :
                    (bleOptions.isMdlAsPeripheral() & !bleOptions.isMdlAsClient() ? false :
                            bleOptions.isMdlAsClient());
        }
    }

    /**
     * Returns the implementation under the IJSONanble interface.
     */
    @Override
    public String asJson() {
        return IJSONanble.DefaultImpls.asJson(this);
    }

    @Override
    public String toString() {
        return "ble=" + this.methodBLE + ", nfc=" + this.methodNFC + ", wifiaware=" + this.methodWiFi;
    }
}
