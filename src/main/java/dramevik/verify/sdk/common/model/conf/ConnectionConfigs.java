/*
 * Collects connection settings for a wrapped configuration object through chainable calls, then
 * copies them into a string-keyed map when buildConf runs. The use methods pick at most one BLE
 * role plus optional NFC and Wi-Fi Aware types, and setConnectTimeout sets the timeout, but none
 * of them touch the map, so the map matches the fields only after buildConf.
 */
package dramevik.verify.sdk.common.model.conf;

import dramevik.verify.sdk.common.model.ConnectionType;
import dramevik.verify.sdk.config.ConstantsKt;

import java.util.HashMap;

public class ConnectionConfigs<T> {
    public final T config;
    /**
     * Written to the map as is when buildConf runs without an earlier setConnectTimeout call.
     */
    public long connectTimeout = 20000;
    public ConnectionType typeBle;
    public ConnectionType typeNfc;
    public ConnectionType typeWifiAware;
    public final HashMap<String, Object> configsMap = new HashMap<>();

    public ConnectionConfigs(T t) {
        this.config = t;
    }

    /**
     * Puts the timeout and each non-null transport type into configsMap and returns the wrapped
     * object. Entries are only added or overwritten, never removed, so a type stored by an earlier
     * call stays even if its field is later set to null.
     */
    public final T buildConf() {
        configsMap.put("connect_timeout_mapkey", Long.valueOf(connectTimeout));
        ConnectionType bleType = typeBle;
        if (bleType != null) {
            HashMap<String, Object> hashMap = configsMap;
            ConnectionType bleKeyType = ConnectionType.BLE;
            // Both BLE client and peripheral are stored under the plain BLE key
            hashMap.put(ConstantsKt.connectionMapKey("BLE"), bleType);
        }
        // NFC and Wi-Fi Aware keys come from the constant's own name, e.g. NFC gives
        // connectionMapKey("NFC").
        ConnectionType nfcType = typeNfc;
        if (nfcType != null) {
            configsMap.put(ConstantsKt.connectionMapKey(nfcType.name()), nfcType);
        }
        ConnectionType wifiAwareType = typeWifiAware;
        if (wifiAwareType != null) {
            configsMap.put(ConstantsKt.connectionMapKey(wifiAwareType.name()), wifiAwareType);
        }
        return this.config;
    }

    public final HashMap<String, Object> getConfigsMap$verify_sdk_release() {
        return this.configsMap;
    }

    public final long getConnectTimeout$verify_sdk_release() {
        return this.connectTimeout;
    }

    public final ConnectionType getTypeBle$verify_sdk_release() {
        return this.typeBle;
    }

    public final ConnectionType getTypeNfc$verify_sdk_release() {
        return this.typeNfc;
    }

    public final ConnectionType getTypeWifiAware$verify_sdk_release() {
        return this.typeWifiAware;
    }

    public final ConnectionConfigs<T> setConnectTimeout(long j) {
        this.connectTimeout = j;
        return this;
    }

    public final void setConnectTimeout$verify_sdk_release(long j) {
        this.connectTimeout = j;
    }

    public final void setTypeBle$verify_sdk_release(ConnectionType connectionType) {
        this.typeBle = connectionType;
    }

    public final void setTypeNfc$verify_sdk_release(ConnectionType connectionType) {
        this.typeNfc = connectionType;
    }

    public final void setTypeWifiAware$verify_sdk_release(ConnectionType connectionType) {
        this.typeWifiAware = connectionType;
    }

    /**
     * Only one BLE role is kept: useBleClient followed by useBlePeripheral leaves BLE_PERIPHERAL,
     * since both write typeBle.
     */
    public final ConnectionConfigs<T> useBleClient() {
        this.typeBle = ConnectionType.BLE_CLIENT;
        return this;
    }

    public final ConnectionConfigs<T> useBlePeripheral() {
        this.typeBle = ConnectionType.BLE_PERIPHERAL;
        return this;
    }

    public final ConnectionConfigs<T> useNfc() {
        this.typeNfc = ConnectionType.NFC;
        return this;
    }

    public final ConnectionConfigs<T> useWifiAware() {
        this.typeWifiAware = ConnectionType.WIFIAWARE;
        return this;
    }
}
