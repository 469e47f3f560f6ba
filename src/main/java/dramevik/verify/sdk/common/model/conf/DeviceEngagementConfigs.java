package dramevik.verify.sdk.common.model.conf;

import dramevik.verify.sdk.common.model.ScanType;

import java.util.HashMap;
import java.util.UUID;

/**
 * Bluetooth device configuration
 */
public final class DeviceEngagementConfigs<T> {

    public final T mBuilder;
    /**
     * Keys are plain string literals; anyone reading getConfigsMap must use exactly the same
     * spelling.
     */
    public final HashMap<String, Object> configsMap;

    /**
     * Constructor
     *
     * @param builder
     */
    public DeviceEngagementConfigs(T builder) {
        // May be null; buildConfigs() simply hands back whatever was passed here.
        mBuilder = builder;
        configsMap = new HashMap<>();
    }

    /**
     * Returns builder back for additional configurations
     *
     * @return internal builder
     */
    public final T buildConfigs() {
        return mBuilder;
    }

    /**
     * Store BLE Service UUID
     *
     * @param serviceUUID
     * @return {@link DeviceEngagementConfigs}
     */
    public final DeviceEngagementConfigs<T> setBLEServiceUUID(UUID serviceUUID) {
        // Setting the same key again replaces the earlier value.
        configsMap.put("ble_servieuuid_key", serviceUUID);
        return this;
    }

    /**
     * Store BLE MAC address
     *
     * @param macAddress
     * @return {@link DeviceEngagementConfigs}
     */
    public final DeviceEngagementConfigs<T> setBLEMacAddress(Object macAddress) {
        configsMap.put("ble_mac_address_key", macAddress);
        return this;
    }

    /**
     * Set master NFC configs
     *
     * @param nfcConfigs
     * @return {@link DeviceEngagementConfigs}
     */
    public final DeviceEngagementConfigs<T> setNfcConfigs(NfcConfigs nfcConfigs) {
        this.configsMap.put("nfc_configs_key", nfcConfigs);
        return this;
    }

    /**
     * Change Engagement method to NFC Handover
     *
     * @return {@link DeviceEngagementConfigs}
     */
    public final DeviceEngagementConfigs<T> useNfcHandover() {
        // Stores the integer ordinal 3 as an Integer, not the ScanType itself, so readers must
        // compare against ordinal().
        configsMap.put("engagement_method_key", ScanType.NFC.ordinal());
        return this;
    }

    /**
     * Get all Configs
     */
    public final HashMap<String, Object> getConfigsMap$verify_sdk_release() {
        // Returns the live map, so changes made by the caller affect this object.
        return this.configsMap;
    }
}
