/*
 * Turns a CBOR array of device-engagement transfer-method entries into a DTMethods value holding
 * optional NFC, BLE and Wi-Fi Aware options. doParse takes up to three entries from the array and
 * hands each to assignTransferMethod. That method dispatches on the entry's leading type number to
 * createTransferMethod and stores the result in one of three mutable fields, from which doParse
 * then builds its result. Wi-Fi Aware entries without a passphrase get one derived by HKDF-SHA256
 * from the device key given at construction, with parameters chosen by the ISO version.
 */
package app.executor.parsing

import dramevik.verify.sdk.common.cbor.encodeToHex
import dramevik.verify.sdk.common.cbor.getByteArray
import dramevik.verify.sdk.common.cbor.getItem
import dramevik.verify.sdk.common.logger.LogType
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.config.ISOVersion
import dramevik.verify.sdk.devicengagement.model.BLEOptions
import dramevik.verify.sdk.devicengagement.model.DTMethods
import dramevik.verify.sdk.devicengagement.model.NfcOptions
import dramevik.verify.sdk.devicengagement.model.TransferMethod
import dramevik.verify.sdk.devicengagement.model.WifiAwareOptions
import dramevik.verify.sdk.versionmodel.base.AbstractParser
import co.nstant.`in`.cbor.model.Array
import co.nstant.`in`.cbor.model.ByteString
import co.nstant.`in`.cbor.model.DataItem
import co.nstant.`in`.cbor.model.Map
import co.nstant.`in`.cbor.model.UnicodeString
import co.nstant.`in`.cbor.model.UnsignedInteger
import org.bouncycastle.crypto.digests.SHA256Digest
import org.bouncycastle.crypto.generators.HKDFBytesGenerator
import org.bouncycastle.crypto.params.HKDFParameters
import java.nio.ByteBuffer
import java.util.UUID

/**
 * The device key and ISO version are used only for Wi-Fi Aware passphrase derivation, and a null
 * key makes every derived passphrase null.
 */
class DTMethodParser(
    @JvmField val eDeviceKey: ByteArray?,
    @JvmField val isoDocVersion: ISOVersion

) : AbstractParser<DataItem, DTMethods>() {

    /**
     * These are written by assignTransferMethod and read by doParse, and they are never reset, so
     * reusing one instance keeps options from an earlier parse for any type the new input lacks.
     */
    @JvmField var nfcOptions: NfcOptions? = null
    @JvmField var bleOptions: BLEOptions? = null
    @JvmField var wifiAwareOptions: WifiAwareOptions? = null

    /**
     * Reports readable only once resultModel is non-null.
     */
    override fun isReadable(): Boolean {
        return resultModel != null
    }

    override fun tagName() = "DTMethodParser"

    override fun doParse(decodedData: DataItem): DTMethods {
        // A non-array input leaves dataArray null, so no entry is assigned and the result carries
        // whatever the fields already hold.
        val dataArray = decodedData as? Array

        var wifiAwareMethod: Array? = null
        var lastMethod: Array? = null
        var neededDataLen = 0
        // The first entry is always tried, and with two or three entries the later ones are added
        // too. With four or more entries, only the first is assigned after the log below.
        val mDocMethod = dataArray?.let { it.dataItems.getItem(neededDataLen) } as? Array
        dataArray?.let {
            if (it.dataItems.size == 1) {
                VSDKLogger.d("TransfrMethod", "${it.dataItems} Received")
            } else if (it.dataItems.size == 2) {
                val transferMethod = it.dataItems.getItem(neededDataLen + 1) as? Array
                wifiAwareMethod = transferMethod
            } else if (it.dataItems.size == 3) {
                val transferMethod = it.dataItems.getItem(neededDataLen + 1) as? Array
                wifiAwareMethod = transferMethod
                lastMethod = it.dataItems.getItem(2) as? Array
            } else {
                VSDKLogger.dLog("DTMethodParser", "Do nothing: Unexpected data length: ${it.dataItems.size}")
            }
            // Order matters: a later entry of the same type overwrites an earlier one, and an
            // entry for which createTransferMethod returns null clears that field.
            assignTransferMethod(mDocMethod)
            assignTransferMethod(wifiAwareMethod)
            assignTransferMethod(lastMethod)
        }
        return DTMethods(bleOptions, nfcOptions, wifiAwareOptions)
    }

    fun assignTransferMethod(mDocMethod: Array?) {
        mDocMethod?.run {
            // An entry with fewer than two items selects 0 and is ignored; for example, [2, 1,
            // {...}] selects 2 and fills bleOptions. A non-numeric first item throws
            // NumberFormatException here.
            when (this.dataItems.takeIf { it.size > 1 }?.let { it[0].toString().toInt() } ?: 0) {
                1 -> {
                    nfcOptions = createTransferMethod(this) as NfcOptions?
                }
                2 -> {
                    bleOptions = createTransferMethod(this) as BLEOptions?
                }
                3 -> {
                    wifiAwareOptions = createTransferMethod(this) as WifiAwareOptions?
                }
            }
        }
    }

    fun createTransferMethod(mDocMethod: Array): TransferMethod? {
        // The type is the first item's text form read as an Int, or 0 when the entry is empty.
        val type = mDocMethod.dataItems.takeIf { it.size > 0 }?.let { it.getItem(0).toString().toInt() }
            ?: 0
        // The version is taken only when item 1 is an UnsignedInteger, and is 0 otherwise.
        val version = mDocMethod.dataItems.takeIf { it.size > 1 }?.let {
            (it.getItem(1) as? UnsignedInteger)?.toString()?.toInt()
        } ?: 0
        // A BLE entry with two or fewer items skips this branch, reaches the unexpected-type log
        // below and returns null; a non-map item 2 also ends in null.
        if (type == 2 && mDocMethod.dataItems.size > 2) {
            val transferMethod = mDocMethod.dataItems.getItem(2)
            when (transferMethod) {
                is Map -> {
                    // Each role flag is true only when its value's text form equals true ignoring
                    // case, and a missing key gives false.
                    val isCentral =
                        if (transferMethod.keys.contains(UnsignedInteger(0L))) transferMethod.get(UnsignedInteger(0L)).toString()
                            .equals("true", true) else false
                    val isPeripheral =
                        if (transferMethod.keys.contains(UnsignedInteger(1L))) transferMethod.get(UnsignedInteger(1L)).toString()
                            .equals("true", true) else false
                    val peripheralServerModeUuid =
                        if (transferMethod.keys.contains(UnsignedInteger(10L))) parseUuid(transferMethod.get(UnsignedInteger(10L))) else null
                    // Falls back to the peripheral server mode UUID when key 11 is absent
                    val centralClientModeUuid =
                        if (transferMethod.keys.contains(UnsignedInteger(11L))) parseUuid(transferMethod.get(UnsignedInteger(11L))) else peripheralServerModeUuid
                    // Key 20 is kept as raw bytes, while the third BLEOptions argument is fixed at
                    // 0.
                    val mtu =
                        if (transferMethod.keys.contains(UnsignedInteger(20L))) transferMethod.get(UnsignedInteger(20L)).getByteArray() else null

                    return BLEOptions(
                        type,
                        version,
                        0,
                        peripheralServerModeUuid,
                        centralClientModeUuid,
                        isPeripheral,
                        isCentral,
                        mtu
                    )
                }
                else -> {

                }

            }

        } else if (type == 1) {
            var commandLength = 0
            var responseLength = 0
            val mDocModelData = mDocMethod.dataItems.getOrNull(2)
            if (mDocModelData is Map) {
                // Key 0 is read only for the log; only the response length reaches NfcOptions.
                commandLength =
                    if (mDocModelData.keys.contains(UnsignedInteger(0L))) mDocModelData.get(UnsignedInteger(0L)).toString()
                        .toInt() else 0
                responseLength =
                    if (mDocModelData.keys.contains(UnsignedInteger(1L))) mDocModelData.get(UnsignedInteger(1L)).toString()
                        .toInt() else 0
                VSDKLogger.dLog(
                    "DTMethodParser",
                    "commandLengthSize: $commandLength,responseLenghtSize: $responseLength"
                )
                return NfcOptions(type, version, responseLength)
            } else {
                try{
                   // A bare value is taken as the response length. A missing item prints as null,
                   // fails toInt and leaves 0, so [1, 1] yields NfcOptions(1, 1, 0).
                   responseLength = mDocModelData.toString().toInt()
                } catch (ex: NumberFormatException) {
                    VSDKLogger.dTroubleshoot("DTMethodParser", ex.message, ex)
                }
                return NfcOptions(type, version, responseLength)
            }
        } else if (type == 3) {
            // Item 1 is read directly as the maximum discovery length, regardless of its CBOR
            // type, and a non-numeric value throws NumberFormatException here, uncaught.
            val maxDiscoveryLen = mDocMethod.dataItems.getOrNull(1).toString().toInt()
            val neededMethodData = mDocMethod.dataItems.getOrNull(2)
            var passphrase: String? = null
            var operatingClass = 0
            var channelNumber = 0
            var wifiPassphrase: ByteArray? = null
            when (neededMethodData) {
                is Map -> {
                    val neededDataList = neededMethodData.keys
                    // An empty map falls back to a derived passphrase with channel 0, passing the
                    // discovery length as the version.
                    if (neededDataList.isNullOrEmpty()) {
                        return createWifiAwareOptions(
                            type,
                            maxDiscoveryLen,
                            channelNumber
                        )
                    }
                    passphrase =
                        if (neededMethodData.keys.contains(UnsignedInteger(0L))) neededMethodData.get(
                            UnsignedInteger(0L)
                        ).toString() else null

                    operatingClass =
                        if (neededMethodData.keys.contains(UnsignedInteger(1L))) neededMethodData.get(UnsignedInteger(1L)).toString()
                            .toInt() else 0

                    channelNumber =
                        if (neededMethodData.keys.contains(UnsignedInteger(2L))) neededMethodData.get(UnsignedInteger(2L)).toString()
                            .toInt() else 0
                    wifiPassphrase =
                        if (neededMethodData.keys.contains(UnsignedInteger(3L))) neededMethodData.get(UnsignedInteger(3L)).getByteArray() else null
                    // A passphrase under key 0 wins; otherwise one is derived, which is null when
                    // eDeviceKey is null.
                    val neededPassPhrase: String? = passphrase ?: calculatePassphrase()
                    val channelInfo = WifiAwareOptions.ChannelInfo(
                        operatingClass,
                        channelNumber,
                        wifiPassphrase
                    )
                    return WifiAwareOptions(
                        type, maxDiscoveryLen,
                        0, neededPassPhrase, channelInfo
                    )
                }


            }
            // A non-map or missing item 2 takes the same fallback as an empty map.
            return createWifiAwareOptions(type, maxDiscoveryLen, 0)
        } else {
            VSDKLogger.dLog("DTMethodParser", "Do nothing: Unexpected type: $type")
        }
        return null
    }


    /**
     * Callers pass the discovery length as version and 0 as mtu, and the passphrase here is always
     * derived rather than read.
     */
    fun createWifiAwareOptions(
        type: Int,
        version: Int,
        mtu: Int
    ): WifiAwareOptions? {
        VSDKLogger.dLog("DTMethodParser", "WifiOptions: calculatePassphraseAndReturn..")
        return WifiAwareOptions(type, version, mtu, calculatePassphrase())
    }

    fun parseUuid(data: DataItem?): UUID? {
        return if (data is ByteString) {
            // The first 16 bytes are read big-endian, which is ByteBuffer's default, as the high
            // and low halves. Fewer than 16 bytes throws BufferUnderflowException, and any extra
            // bytes are ignored.
            val bytes: ByteArray = data.bytes
            val bb: ByteBuffer = ByteBuffer.wrap(bytes)
            val high: Long = bb.getLong()
            val low: Long = bb.getLong()
            UUID(high, low)
        } else if (data is UnicodeString) {
            // Text must be in the canonical UUID form, or UUID.fromString throws
            // IllegalArgumentException.
            UUID.fromString(data.toString())
        } else {
            VSDKLogger.dLog("DTMethodParser", "Unexpected cbor type: ${data?.majorType}")
            null
        }
    }

    fun calculatePassphrase(): String? {
        VSDKLogger.dLog("DTMethodParser", "WifiOptions: calculatePassphrase..")
        var passphrase: String? = null
        if (eDeviceKey != null) {
            var salt: ByteArray? = null;
            var saltInfo: ByteArray = byteArrayOf(0)
            // HKDFParameters takes key, salt and info in that order, so saltInfo fills the salt
            // slot and salt fills the info slot. Versions up to N1818 therefore use salt 0x02 with
            // no info, and later ones use salt 0x00 with the UTF-8 info NANPassphrase.
            if (isoDocVersion <= ISOVersion.N1818) {
                saltInfo = byteArrayOf(0x02)
            } else {
                salt = "NANPassphrase".toByteArray(Charsets.UTF_8)
            }
            VSDKLogger.dLog("TAG", "getPassphrase:eDeviceKeyBytes:vv=${encodeToHex(eDeviceKey)}", LogType.RESERVED)
            // Derives 32 bytes from the device key and encodes them as unpadded URL-safe Base64
            val sha256 = HKDFBytesGenerator(SHA256Digest())
            val info = HKDFParameters(eDeviceKey, saltInfo, salt)
            sha256.init(info)
            val res = ByteArray(32)
            sha256.generateBytes(res, 0, 32)
            // The 32 bytes are 256 bits, so the unpadded URL-safe text is always 43 characters
            // long.
            passphrase = android.util.Base64.encodeToString(res, android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP or android.util.Base64.NO_PADDING)
            passphrase = passphrase ?: ""
        }

        return passphrase
    }


}
