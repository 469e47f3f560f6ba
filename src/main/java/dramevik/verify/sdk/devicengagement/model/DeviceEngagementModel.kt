/*
 * Describes one device engagement: the constructor carries the serialized engagement fields
 * (version, key, cipher suite, options, proprietary data), while body properties hold transfer
 * methods, NFC handover, encoded bytes and per-session objects that module code fills in through
 * internal setters. Query methods read BLE roles, UUIDs, address and compact mode out of the
 * nested transfer methods and return null or false when any level is missing. clear() drops
 * session-bound data, and equality uses only the constructor fields.
 */
package dramevik.verify.sdk.devicengagement.model

import android.nfc.tech.IsoDep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.common.model.ConnectionType
import dramevik.verify.sdk.common.model.EngagementType
import dramevik.verify.sdk.common.model.ResponseItem
import dramevik.verify.sdk.config.ISOVersion
import dramevik.verify.sdk.security.model.COSEKey
import dramevik.verify.sdk.security.model.ECKeyPair
import dramevik.verify.sdk.terminal.DtUtil
import java.util.UUID

data class DeviceEngagementModel(

        @Expose(serialize = true)
        @SerializedName("version")
        val version: String,

        @Expose(serialize = true)
        @SerializedName("mdlPubKey")
        val mdlCosKey: COSEKey?,

        /*
            CS: Cipher suite identifier
         */
        @Expose(serialize = true)
        @SerializedName("cipherSuiteId")
        val cipherSuiteIdentifier: Long? = 1L,

        @Expose(serialize = true)
        @SerializedName("options")
        val deOptions: DEOptions?,

        @Expose(serialize = true)
        @SerializedName("proprietary")
        val deProprietary: DEProprietary
) : ResponseItem() {

    /**
     * Source for the BLE queries below; while it is null, getServiceUUID and getBLEMacAddress
     * return null and the BLE role checks return false.
     */
    @SerializedName("transferMethods")
    @Expose(serialize = true)
    var dtMethods: DTMethods? = null
        internal set

    @SerializedName("nfcHandover")
    @Expose(serialize = true)
    var nfcHandover: NFCHandover? = null
        internal set

    @Expose(serialize = true)
    @SerializedName("engagementType")
    var engagementType: EngagementType? = EngagementType.QR_CODE
        internal set

    var mDLCoseKeyBytes: ByteArray? = null
        internal set

    var inputData: String? = ""
        internal set

    var deEncodedBytes: ByteArray? = null
        internal set

    var docTypes: List<String> = ArrayList()
        internal set

    /**
     * forClient true selects the client UUID and false the server UUID; either result is null when
     * there is no BLE method.
     */
    fun getServiceUUID(forClient: Boolean = true): UUID? = if (forClient) {
        dtMethods?.methodBLE?.bleUUIDClient
    } else {
        dtMethods?.methodBLE?.bleUUIDServer
    }

    fun getBLEMacAddress() = dtMethods?.methodBLE?.bleDeviceAddress

    var iSOVersion: ISOVersion? = ISOVersion.N1677
        internal set

    internal var isoDep: IsoDep? = null

    var ephKeyPair: ECKeyPair? = null

    var appSpecificItem: HashMap<String, Any> = hashMapOf()
        internal set

    /**
     * Releases only session-bound state (key bytes, encoded engagement, handover, ephemeral key
     * pair, IsoDep); transfer methods, doc types, ISO version, input data and app-specific items
     * stay as they are.
     */
    fun clear() {
        mDLCoseKeyBytes = null
        deEncodedBytes = null
        nfcHandover = null
        ephKeyPair = null
        isoDep = null
    }

    fun isCompactMode() = deOptions?.compact ?: false

    fun isMDLAsPeripheral() = dtMethods?.methodBLE?.isMdlAsPeripheral ?: false

    fun isMDLAsClient() = dtMethods?.methodBLE?.isMdlAsClient ?: false

    fun isVerifyAsBlePeripheral(): Boolean = dtMethods?.ismDocCentralMode() ?: false

    fun isBLEMacAddressAvailable(): Boolean = (getBLEMacAddress() != null)

    /**
     * Creates a new DtUtil on each call and lets it choose a mode from the preferred type and
     * dtMethods; the result can be null.
     */
    fun getDataTransferMode(preferred: ConnectionType): ConnectionType? = DtUtil(VSDKLogger).getDataTransferMode(preferred, dtMethods)

    override fun toString(): String = "DeviceEngagementModel(version='$version'," +
            "isoVersion=$iSOVersion," +
            "engagementType=$engagementType," +
            "nfcHandover=$nfcHandover, mdlCosKey=$mdlCosKey, cipherSuiteIdentifier=$cipherSuiteIdentifier, dtMethods=$dtMethods, deOptions=$deOptions, deProprietary=$deProprietary, docTypes=$docTypes, appSpecificItem=$appSpecificItem)"

    /**
     * Checks only that a device COSE key was supplied; no other field is inspected.
     */
    fun isValid() = mdlCosKey != null

    /**
     * Compares only the five constructor properties, so two models that differ in transfer
     * methods, handover or session data still count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceEngagementModel) return false

        if (version != other.version) return false
        if (mdlCosKey != other.mdlCosKey) return false
        if (cipherSuiteIdentifier != other.cipherSuiteIdentifier) return false
        if (deOptions != other.deOptions) return false
        if (deProprietary != other.deProprietary) return false

        return true
    }

    /**
     * Hashes the same five properties as equals with the usual 31 multiplier, with null counting
     * as 0, so hashes stay consistent with equality.
     */
    override fun hashCode(): Int {
        var result = version.hashCode()
        result = 31 * result + (mdlCosKey?.hashCode() ?: 0)
        result = 31 * result + (cipherSuiteIdentifier?.hashCode() ?: 0)
        result = 31 * result + (deOptions?.hashCode() ?: 0)
        result = 31 * result + deProprietary.hashCode()
        return result
    }
}
