package dramevik.verify.sdk.common.model.conf

import android.bluetooth.BluetoothDevice
import dramevik.verify.sdk.common.model.ConnectionType
import dramevik.verify.sdk.config.ConstantsKt
import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel
import dramevik.verify.sdk.security.model.ECKeyPair

/***********************************************************************************
 * Use the class to pass configs to the SDK for establishing the connection.
 */
open class ConnectOptions<T>(private val mBuilder: T) {
    internal val configsMap = HashMap<String, Any?>()
    internal var deviceEngagement: DeviceEngagementModel? = null
    /**
     * setNfcConfigs replaces this whole instance, so a caller's own NfcConfigs does not inherit
     * the 30 000 ms IsoDep timeout set here.
     */
    internal var nfcConfigs: NfcConfigs = NfcConfigs.Builder().setIsoDepTimeout(30_000L).build()
    internal var nanConfigs: NANConfigs? = null
    internal var ecKeyPair: ECKeyPair? = null
    /**
     * The two timeouts are kept in fields and reach configsMap only in buildConf, so the last
     * value set before that call is the one used.
     */
    private var connectTimeout: Long = 20_000L // in ms
    private var disConnectBleTimeout: Long = 3_000 // in ms
    /**
     * Each transport has one slot. Enabling it again is a no-op, and nothing here disables a
     * transport once it is set.
     */
    private var typeBle: ConnectionType? = null
    private var typeNfc: ConnectionType? = null
    private var typeWifiAware: ConnectionType? = null

    /***********************************************************************************
     * @param deviceEngagementModel represents the device engagement data
     */
    fun setDeviceEngagement(deviceEngagementModel: DeviceEngagementModel): ConnectOptions<T> {
        this.deviceEngagement = deviceEngagementModel
        return this
    }

    /***********************************************************************************
     * @param ecKeyPair key pair to be used by the SDK for this connection
     */
    fun setECKeyPair(ecKeyPair: ECKeyPair?): ConnectOptions<T> {
        this.ecKeyPair = ecKeyPair
        return this
    }

    /***********************************************************************************
     * @param nfcConfigs represents the instance over
     * which user can configure all the parameters related to NFC
     */
    fun setNfcConfigs(nfcConfigs: NfcConfigs): ConnectOptions<T> {
        this.nfcConfigs = nfcConfigs
        return this
    }

    /***********************************************************************************
     * @param nanConfigs represents the instance over
     * which user can configure all the parameters related to Nan
     */
    fun setNANConfigs(nanConfigs: NANConfigs): ConnectOptions<T> {
        this.nanConfigs = nanConfigs
        return this
    }


    /**********************************************************************************
     * Used to indicate the timeout value for reporting connectivity issue,
     * @param connectTimeout in milli seconds
     ******************************************************************************/
    fun setConnectTimeout(connectTimeout: Long): ConnectOptions<T> {
        this.connectTimeout = connectTimeout
        return this
    }


    /**********************************************************************************
     * Used to indicate the timeout value for the BLE disconnection,
     * @param disConnectBleTimeout in milli seconds
     ******************************************************************************/
    fun setDisconnectBleTimeout(disConnectBleTimeout: Long): ConnectOptions<T> {
        this.disConnectBleTimeout = disConnectBleTimeout
        return this
    }


    /***********************************************************************************
     * Used to enable L2CAP (non-secure)
     */
    fun enableL2Cap(): ConnectOptions<T> {
        // Enabling L2CAP always writes the secure flag as false. No method here sets it to true.
        configsMap["ble_l2cap_key"] = true
        configsMap["is_l2cap_secure_key"] = false
        return this
    }

    /***********************************************************************************
     * Used to set Max MTU required for this connection
     *
     * @param maxmtu maximum size of MTU
     */
    fun setBleMaxMTU(maxmtu: Int = 0): ConnectOptions<T> {
        // Stored as given with no range check. The default 0 is also written into the map.
        configsMap["ble_maxmtu_key"] = maxmtu
        return this
    }

    /***********************************************************************************
     * Used to clear the BLE GATT attribute cache
     */
    fun clearBLECache(clear: Boolean = true): ConnectOptions<T> {
        configsMap["ble_clear_cache_flag_key"] = clear
        return this
    }

    /***********************************************************************************
     * Set LeAutoConnect to true to auto-reconnect to the device.
     *
     * @param auto if true set auto-reconnect to the device, else disable
     */
    fun setLeAutoConnect(auto: Boolean = false): ConnectOptions<T> {
        configsMap["le_auto_connect_key"] = auto
        return this
    }

    /***********************************************************************************
     * Used to set the GATT transport mode.
     *
     * @param transport transport mode for GATT, valid values are 0 for TRANSPORT_AUTO,
     * 1 for TRANSPORT_BREDR and 2 for TRANSPORT_LE (default)
     */
    fun setLeTransportMode(transport: Int = BluetoothDevice.TRANSPORT_LE): ConnectOptions<T> {
        // The Int is stored without checking that it is 0, 1 or 2.
        configsMap["le_transport_mode_key"] = transport
        return this
    }

    /***********************************************************************************
     * Puts the collected connection configs into the configs map and returns the parent builder
     */
    fun buildConf(): T {
        // The timeouts are rewritten on every buildConf call. Map entries from earlier calls stay,
        // because configsMap is never cleared.
        configsMap["connect_timeout_mapkey"] = connectTimeout
        configsMap["disconnect_ble_timeout_mapkey"] = disConnectBleTimeout

        // The BLE entry is keyed by TYPE_BLE whichever role was chosen, so central and peripheral
        // share one key and only the last role set is written.
        typeBle?.let {
            configsMap[ConstantsKt.connectionMapKey(ConnectionType.TYPE_BLE)] = it
        }

        // NFC and Wi-Fi Aware are keyed by their own names. A transport that was never enabled
        // adds no entry.
        typeNfc?.let {
            configsMap[ConstantsKt.connectionMapKey(it.name)] = it
        }
        typeWifiAware?.let {
            configsMap[ConstantsKt.connectionMapKey(it.name)] = it
        }
        // Returns the parent builder so chaining goes on there rather than on these options.
        return mBuilder
    }

    /**********************************************************************************
     * enable nfc connection for SDK
     ******************************************************************************/
    fun useNfc(): ConnectOptions<T> {
        typeNfc = ConnectionType.NFC
        return this
    }

    /**********************************************************************************
     * enable wifi aware connection for SDK
     ******************************************************************************/
    fun useWifiAware(): ConnectOptions<T> {
        typeWifiAware = ConnectionType.WIFIAWARE
        return this
    }

    /**********************************************************************************
     * Sets the timeout  for device response for request.
     ******************************************************************************/
    fun setResponseTimeout(timeoutValue: Long): ConnectOptions<T> {
        // Unlike the connect timeout, this goes straight into configsMap with no default, so no
        // key is present unless this is called.
        configsMap["response_timeout_key"] = timeoutValue
        return this
    }

    /**********************************************************************************
     * enable BLE connection for SDK with the mDoc as central
     ******************************************************************************/
    fun connectAsmDocCentral(): ConnectOptions<T> {
        // This shares one field with connectAsmDocPeripheral, so whichever of the two is called
        // last decides the BLE role.
        typeBle = ConnectionType.MDOC_BLE_CENTRAL
        return this
    }

    /**********************************************************************************
     * enable BLE connection for SDK with the mDoc as peripheral
     ******************************************************************************/
    fun connectAsmDocPeripheral(): ConnectOptions<T> {
        typeBle = ConnectionType.MDOC_BLE_PERIPHERAL
        return this
    }
}
