/*
 * Collects connection settings for a session: the Builder records BLE and other options in a
 * ConnectOptions map, and build copies them into a ConnectionConfigs. When no options are set, a
 * default connect timeout is used. When MAC-address connection is allowed, the address is
 * non-empty and no engagement was supplied, a device engagement is generated from the BLE service
 * UUID and address, carrying the key pair. fromApiConfigs converts existing api configs by
 * overlaying their map and their NFC, NAN and callback settings onto a default build.
 */
package dramevik.verify.sdk.common.model.api.v2

import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.common.model.api.IApiConfigs
import dramevik.verify.sdk.common.model.conf.ConnectOptions
import dramevik.verify.sdk.common.model.conf.IBuilder
import dramevik.verify.sdk.common.model.conf.IConfigurable
import dramevik.verify.sdk.terminal.VIDUtils
import java.util.UUID

class ConnectionConfigs private constructor() : IApiConfigs()
{

    class Builder : IBuilder<ConnectionConfigs>, IConfigurable<ConnectOptions<Builder>> {

        var connectionOps  = ConnectOptions(this)

        fun setBLEMacAddress(macAddress: Any?): Builder {
            connectionOps.configsMap["ble_mac_address_key"] = macAddress
            return this
        }

        fun allowBLEMacAddressConnect(): Builder {
            connectionOps.configsMap["ble_allow_mac_address_connect_key"] = true
            return this
        }

        fun setBLEServiceUUID(serviceUUID: UUID?): Builder {
            connectionOps.configsMap["ble_servieuuid_key"] = serviceUUID
            return this
        }

        /**
         * Created once per Builder, so calling build again fills and returns the same instance
         * rather than a new one.
         */
        private val configs = ConnectionConfigs()

        override fun withConfigs() = connectionOps

        internal fun buildInternal(connectionOps : ConnectOptions<*>): ConnectionConfigs {

            configs.configsMap.putAll(connectionOps.configsMap)

            // Only an entirely empty map gets the 20000L timeout; setting any option, such as a
            // MAC address, leaves the timeout unset.
            if(configs.configsMap.isEmpty())
                configs.configsMap["connect_timeout_mapkey"] = 20000L

            configs.nanConfigs = connectionOps.nanConfigs
            configs.nfcConfigs = connectionOps.nfcConfigs

            //embed de if provided
            configs.deviceEngagement = connectionOps.deviceEngagement
            configs.ecKeyPair = connectionOps.ecKeyPair

            //auto create de
            if (configs.connectWithMacAddressAllowed() && (connectionOps.deviceEngagement == null) && configs.bleMacAddress()?.isNotEmpty() == true) {

                VSDKLogger.dLog("ConnectionConfigs", "makeDeviceEngagementModel****")

                // The generated engagement holds the same key pair that was just stored in
                // configs.ecKeyPair.
                configs.deviceEngagement = VIDUtils.makeDeviceEngagementModel(configs.bleServiceUUID(), configs.bleMacAddress()).also {
                    //embed the keypair
                    it.ephKeyPair = connectionOps.ecKeyPair
                }
            }
            return configs
        }

        override fun build(): ConnectionConfigs {
            return buildInternal(connectionOps)
        }
    }


    companion object
    {
        // Builds v2 configs from the given api configs
        fun fromApiConfigs(apiConfigs: IApiConfigs) = Builder().build().also { apiConfigV2 ->
            apiConfigs.configsMap.entries.forEach{ kv ->
                apiConfigV2.configsMap[kv.key] = kv.value
            }
            // Copied entries overwrite keys of the same name, including the default timeout
            // written by the empty build.
            apiConfigV2.nfcConfigs = apiConfigs.nfcConfigs()
            apiConfigV2.nanConfigs = apiConfigs.nanConfigs()
            apiConfigV2.multiResponseCallback = apiConfigs.multiResponseCallback
        }
    }

}
