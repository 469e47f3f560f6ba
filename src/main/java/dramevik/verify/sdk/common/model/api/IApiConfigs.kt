/*
 * Base class for request settings, kept mostly in a string-keyed option map. Each typed getter
 * casts the stored value with as? and returns a default when the value is missing or has another
 * type. The device engagement model and the ephemeral key pair combine: reading the engagement
 * copies the key pair into it. BLE service UUID and MAC address come from the map first and from
 * the engagement second.
 */
package dramevik.verify.sdk.common.model.api

import android.bluetooth.BluetoothDevice
import dramevik.verify.sdk.common.model.ConnectionType
import dramevik.verify.sdk.common.model.ResponseItem
import dramevik.verify.sdk.common.model.conf.NANConfigs
import dramevik.verify.sdk.common.model.conf.NfcConfigs
import dramevik.verify.sdk.config.BLE_DEFAULT_SERVICEUUID
import dramevik.verify.sdk.config.ConstantsKt
import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel
import dramevik.verify.sdk.security.model.ECKeyPair
import dramevik.verify.sdk.terminal.VIDUtils
import dramevik.verify.sdk.terminal.multirequest.MultiResponseCallback
import java.util.UUID

abstract class IApiConfigs {
    internal val configsMap = HashMap<String, Any?>()

    var nfcConfigs: NfcConfigs? = null

    var nanConfigs: NANConfigs? = null

    internal var deviceEngagement: DeviceEngagementModel? = null

    internal var ecKeyPair: ECKeyPair? = null

    internal var multiResponseCallback: MultiResponseCallback<*>? = null

    /**
     * Because of type erasure the cast checks only for MultiResponseCallback, never T, so a wrong
     * T shows up only when the callback is used.
     */
    fun <T> multiResponseCallback(): MultiResponseCallback<T>? = multiResponseCallback as? MultiResponseCallback<T>

    fun setMultiResponseCallback(multiResponseCallback: MultiResponseCallback<ResponseItem>) {
        this.multiResponseCallback = multiResponseCallback
    }

    internal fun connectionType(connectionType: String): ConnectionType? {
        val connectionStr = configsMap[ConstantsKt.connectionMapKey(connectionType)]
        return if (connectionStr is ConnectionType) connectionStr else null
    }

    internal fun nfcDetectCallback() = nfcConfigs().getNfcDetectCallback()

    // engagement method 3 is the NFC handover
    fun isNfcHandover() =
        configsMap["engagement_method_key"] as? Int? == 3

    /**
     * When nothing is set, returns a new default on every call without storing it.
     */
    fun nfcConfigs() = nfcConfigs ?: NfcConfigs.Builder().build()

    internal fun nanConfigs(serviceName: String = "vsdk-nan-service"): NANConfigs {
        // As a side effect, renames a stored NANConfigs to the given service name.
        nanConfigs?.setServiceName(serviceName)
        return nanConfigs ?: NANConfigs.Builder().build().apply { setServiceName(serviceName) }
    }

    internal fun deviceEngagement(): DeviceEngagementModel? {
        val keyPair = ecKeyPair
        // Every call writes the key pair into the engagement model, so a key pair set later still
        // reaches it.
        if (keyPair != null) {
            deviceEngagement?.ephKeyPair = keyPair
        }
        return deviceEngagement
    }

    internal fun ephKeyPair() = ecKeyPair

    fun shouldClearBleCache() =
        configsMap["ble_clear_cache_flag_key"] as? Boolean? ?: false

    internal fun bleServiceUUID(): UUID =
        (configsMap["ble_servieuuid_key"] as? UUID? ?: deviceEngagement()?.getServiceUUID())
            ?: BLE_DEFAULT_SERVICEUUID

    internal fun connectWithMacAddressAllowed(): Boolean =
        configsMap["ble_allow_mac_address_connect_key"] as? Boolean? ?: false

    internal fun bleMacAddress(): ByteArray? {
        // A map value of any other type is still non-null, so the engagement is not consulted and
        // the result is null.
        val address = configsMap["ble_mac_address_key"] ?: deviceEngagement()?.getBLEMacAddress()
        return when (address) {
            is String -> VIDUtils.macAddressToBytes(address)
            is ByteArray -> address
            else -> null
        }
    }

    fun getConnectTimeout(): Long {
        // Timeouts must be stored as Long; an Int 5000 fails the cast and gives the 20000 default.
        return configsMap["connect_timeout_mapkey"] as? Long? ?: 20000L
        /*20 seconds*/
    }

    fun getDisconnectBleTimeout(): Long {
        return configsMap["disconnect_ble_timeout_mapkey"] as? Long?
            ?: 3000L
    }

    internal fun getMaxMTU(): Int? {
        // Null means no maximum was configured.
        return configsMap["ble_maxmtu_key"] as? Int?
    }

    fun isL2CapEnabled(): Boolean =
        configsMap["ble_l2cap_key"] as? Boolean? ?: false

    fun isL2CapSecureMode(): Boolean =
        configsMap["is_l2cap_secure_key"] as? Boolean? ?: false

    fun leTransportMode(): Int =
        configsMap["le_transport_mode_key"] as? Int? ?: BluetoothDevice.TRANSPORT_LE

    fun leAutoConnect(): Boolean =
        configsMap["le_auto_connect_key"] as? Boolean? ?: false

    internal fun isoDepTimeout() = nfcConfigs().getIsoDepTimeout()

    /**
     * Falls back to 80000, which is 80 seconds if this counts milliseconds like the connect
     * timeout.
     */
    fun getResponseTimeout() =
        (configsMap["response_timeout_key"] as? Long?
            ?: 80000L)
}
