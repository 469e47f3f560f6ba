package dramevik.verify.sdk.terminal

import dramevik.verify.sdk.common.logger.ILogger
import dramevik.verify.sdk.common.model.ConnectionType
import dramevik.verify.sdk.common.model.ConnectionType.TYPE_BLE
import dramevik.verify.sdk.common.model.ConnectionType.MDOC_BLE_CENTRAL
import dramevik.verify.sdk.common.model.ConnectionType.MDOC_BLE_PERIPHERAL
import dramevik.verify.sdk.common.model.ConnectionType.NFC
import dramevik.verify.sdk.common.model.ConnectionType.WIFIAWARE
import dramevik.verify.sdk.devicengagement.model.BLEOptions
import dramevik.verify.sdk.devicengagement.model.DTMethods

/**
 * Functions related to connection types selection
 * from a list of available/allowed options
 */
class DtUtil(val logger: ILogger? = null) {
    /**
     * Resolve the BLE connection type to be used as a server or as a client.
     *
     * @param preferredType ConnectionType given by the receiving device
     * @param dTMethods all available connection options
     * @return ConnectionType which can be BLE Central or BLE Peripheral
     */
    private fun resolveBleConnectionType(
        preferredType: ConnectionType?, dTMethods: DTMethods?
    ): ConnectionType? {
        var connectionType = preferredType
        val modeBleAsClient: Boolean = isMDLAsClient(dTMethods?.methodBLE)
        val modeBleAsServer: Boolean = isMDLAsPeripheral(dTMethods?.methodBLE)
        // Both roles allowed keeps the caller's type. Exactly one allowed forces it. Neither
        // allowed returns preferredType unchanged, even when null.
        if (modeBleAsClient and modeBleAsServer) {
            // default no change
        } else if (modeBleAsClient) {
            connectionType = MDOC_BLE_CENTRAL
        } else if (modeBleAsServer) {
            connectionType = MDOC_BLE_PERIPHERAL
        }
        return connectionType
    }

    /**
     * Null options count as not allowed.
     */
    fun isMDLAsClient(bleOptions: BLEOptions?): Boolean {
        return bleOptions?.isMdlAsClient ?: false
    }

    fun isMDLAsPeripheral(bleOptions: BLEOptions?): Boolean {
        return bleOptions?.isMdlAsPeripheral ?: false
    }

    /**
     * Select the best connection type from the available connection types
     *
     * @param isModeWifi indicates if Wifi Aware can be used for transfer
     * @param isModeNfc  indicates if NFC can be used for transfer
     * @param isModeBle  indicates if BLE can be used for transfer
     * @param dTMethods  all available connection options
     * @param userPrefs user selected preference
     * @return connection type from the available/allowed types
     */
    private fun selectBestMode(
        isModeWifi: Boolean,
        isModeNfc: Boolean,
        isModeBle: Boolean,
        dTMethods: DTMethods?,
        userPrefs: ConnectionType? = null
    ): ConnectionType? {
        var connectionType: ConnectionType?

        logger?.dLog(
            TAG,
            "selectBestMode, preferred=$userPrefs,modeBle=$isModeBle,modeNfc=$isModeNfc, dtInfo=$dTMethods"
        )
        // Branch order sets the priority: BLE over NFC over Wifi Aware, whatever the other flags
        // say.
        when {
            // BLE mode detection
            isModeBle -> {
                // A preference whose name lacks TYPE_BLE, e.g. NFC while only BLE is available, is
                // replaced by MDOC_BLE_CENTRAL before the role is resolved.
                var preferredType: ConnectionType = userPrefs ?: MDOC_BLE_CENTRAL
                val rdrCentral =
                    preferredType.name.contains(TYPE_BLE)
                if (!rdrCentral) {
                    preferredType = MDOC_BLE_CENTRAL
                }
                logger?.dLog(TAG, "selectBestMode, preferred1=$preferredType")
                connectionType = resolveBleConnectionType(preferredType, dTMethods)
            }
            isModeNfc -> {
                connectionType = NFC
            }
            isModeWifi -> {
                connectionType = WIFIAWARE
            }
            else -> {
                logger?.dTroubleshoot(
                    TAG,
                    "Unsupported connection: Selected connection method(s) not supported.."
                )
                // Reached only when no mode is available; callers get null.
                connectionType = null
            }
        }
        return connectionType
    }

    /**
     * Detect the Data Transfer modes to use
     * @param  userPreferences = selected connection options given by the user
     * @param  dtMethodsAvailable objects containing available connect methods allowed by both side
     *
     * **Mechanism**:
     *
     *     1-> when more than one mode is available and the user preference is one of them,
     *          then choose that
     *     2-> otherwise use the priority system: BLE over NFC, then NFC over Wifi and finally Wifi
     *
     * @return connection type, or null when no mode is supported
     */
    fun getDataTransferMode(userPreferences: ConnectionType?, dtMethodsAvailable: DTMethods?): ConnectionType? {
        var transferMode: ConnectionType? = null
        // A null preference leaves all three flags false, so only the priority order applies.
        val userConfsNfc: Boolean = userPreferences == NFC
        val userConfsWifi: Boolean = userPreferences == WIFIAWARE
        val userConfsBle: Boolean =
            userPreferences == MDOC_BLE_CENTRAL || userPreferences == MDOC_BLE_PERIPHERAL

        logger?.dLog(
            TAG,
            "Selected user configs: userConfsBle $userConfsBle userPrefWifi " +
                "$userConfsWifi userPrefsNfc=$userConfsNfc"
        )

        // Null dtMethodsAvailable makes every mode false, and the result is null.
        val modeWifi: Boolean =
            dtMethodsAvailable?.isWifiAwareAvailable ?: false
        val modeNfc: Boolean =
            dtMethodsAvailable?.isNfcAvailable ?: false
        val modeBle: Boolean =
            dtMethodsAvailable?.isBleAvailable ?: false

        // True when at least two of the three modes are available; the three-way term is already
        // covered by the pairs.
        val isMultiMode: Boolean = (modeWifi and modeNfc) or (modeWifi and modeBle) or
            (modeNfc and modeBle) or (modeWifi and modeNfc and modeBle)

        logger?.dTroubleshoot(
            TAG,
            "Available modes: isMultiMode=$isMultiMode modeWifi:" +
                " $modeWifi, modeNfc $modeNfc, modeBle=$modeBle"
        )
        // when multimode is set
        if (isMultiMode) {
            // With several modes, an available preference wins. Otherwise this falls through to
            // the priority order. With one mode the preference is ignored, except that a BLE
            // preference still steers the BLE role.
            when {
                userConfsBle and modeBle -> {
                    return resolveBleConnectionType(userPreferences, dtMethodsAvailable)
                }
                userConfsNfc and modeNfc -> {
                    return NFC
                }
                userConfsWifi and modeWifi -> {
                    return WIFIAWARE
                }
            }
        }
        // both muliple and single mode(s) are handled here!!
        transferMode = selectBestMode(
            modeWifi, modeNfc, modeBle,
            dtMethodsAvailable, userPreferences
        )
        return transferMode
    }

    private val TAG = "DtUtil"
}
