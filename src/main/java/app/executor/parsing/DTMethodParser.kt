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
import `j2$e`.a.a.h.c
import `j2$e`.a.a.h.d
import `j2$e`.a.a.h.f
import `j2$e`.a.a.h.k
import `j2$e`.a.a.h.u
import `j2$e`.a.a.h.v
import z5.b.c.k.e
import z5.b.c.q.h
import java.nio.ByteBuffer
import java.util.UUID

/**
 * Parses a CBOR array of transfer methods into DTMethods. eDeviceKey and isoDocVersion are used
 * only to derive a Wi-Fi Aware passphrase when none is supplied.
 */
class DTMethodParser(
    @JvmField val eDeviceKey: ByteArray?,
    @JvmField val isoDocVersion: ISOVersion

) : AbstractParser<f, DTMethods>() {

    /**
     * These fields are never reset in doParse, so a later parse on the same instance keeps options
     * of any type it does not overwrite.
     */
    @JvmField var nfcOptions: NfcOptions? = null
    @JvmField var bleOptions: BLEOptions? = null
    @JvmField var wifiAwareOptions: WifiAwareOptions? = null

    override fun isReadable(): Boolean {
        return resultModel != null
    }

    override fun tagName() = "DTMethodParser"

    override fun doParse(decodedData: f): DTMethods {
        val dataArray = decodedData as? c

        var wifiAwareMethod: c? = null
        var lastMethod: c? = null
        var neededDataLen = 0
        // The first entry is always read, so it is assigned even when the array length falls
        // outside one to three.
        val mDocMethod = dataArray?.let { getItem(it.d, neededDataLen) } as? c
        dataArray?.let {
            if (it.d.size == 1) {
                VSDKLogger.d("TransfrMethod", "${it.d} Received")
            } else if (it.d.size == 2) {
                val transferMethod = getItem(it.d, neededDataLen + 1) as? c
                wifiAwareMethod = transferMethod
            } else if (it.d.size == 3) {
                val transferMethod = getItem(it.d, neededDataLen + 1) as? c
                wifiAwareMethod = transferMethod
                lastMethod = getItem(it.d, 2) as? c
            } else {
                VSDKLogger.dLog("DTMethodParser", "Do nothing: Unexpected data length: ${it.d.size}")
            }
            // Entries are applied in array order, so a later method of the same type replaces an
            // earlier one.
            assignTransferMethod(mDocMethod)
            assignTransferMethod(wifiAwareMethod)
            assignTransferMethod(lastMethod)
        }
        return DTMethods(bleOptions, nfcOptions, wifiAwareOptions)
    }

    fun assignTransferMethod(mDocMethod: c?) {
        mDocMethod?.run {
            // A method needs at least two elements to be recognised, and its type is read directly
            // from index 0. A single-element method maps to 0 and is ignored.
            when (this.d.takeIf { it.size > 1 }?.let { it[0].toString().toInt() } ?: 0) {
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

    fun createTransferMethod(mDocMethod: c): TransferMethod? {
        val type = mDocMethod.d.takeIf { it.size > 0 }?.let { getItem(it, 0).toString().toInt() }
            ?: 0
        val version = mDocMethod.d.takeIf { it.size > 1 }?.let {
            (getItem(it, 1) as? v)?.toString()?.toInt()
        } ?: 0
        // BLE options are built only when a third element exists and is a map. A type-2 method
        // with two elements falls through to the final else and returns null.
        if (type == 2 && mDocMethod.d.size > 2) {
            val transferMethod = getItem(mDocMethod.d, 2)
            when (transferMethod) {
                is k -> {
                    // A role flag is true only when its value's text equals "true", ignoring case.
                    // An absent key gives false.
                    val isCentral =
                        if (transferMethod.e.contains(v(0L))) transferMethod.d[v(0L)].toString()
                            .equals("true", true) else false
                    val isPeripheral =
                        if (transferMethod.e.contains(v(1L))) transferMethod.d[v(1L)].toString()
                            .equals("true", true) else false
                    val peripheralServerModeUuid =
                        if (transferMethod.e.contains(v(10L))) parseUuid(transferMethod.d[v(10L)]) else null
                    // Falls back to the peripheral server mode UUID when key 11 is absent
                    val centralClientModeUuid =
                        if (transferMethod.e.contains(v(11L))) parseUuid(transferMethod.d[v(11L)]) else peripheralServerModeUuid
                    val mtu =
                        if (transferMethod.e.contains(v(20L))) transferMethod.d[v(20L)].getByteArray() else null

                    // The third argument is fixed at 0, and the byte array from key 20 goes in the
                    // last slot.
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
            // Only the response length is kept, and the command length is only logged.
            val mDocModelData = mDocMethod.d.getOrNull(2)
            if (mDocModelData is k) {
                commandLength =
                    if (mDocModelData.e.contains(v(0L))) mDocModelData.d[v(0L)].toString()
                        .toInt() else 0
                responseLength =
                    if (mDocModelData.e.contains(v(1L))) mDocModelData.d[v(1L)].toString()
                        .toInt() else 0
                VSDKLogger.dLog(
                    "DTMethodParser",
                    "commandLengthSize: $commandLength,responseLenghtSize: $responseLength"
                )
                return NfcOptions(type, version, responseLength)
            } else {
                try{
                   // A missing third element becomes "null", which fails to parse. The exception
                   // is caught and responseLength stays 0.
                   responseLength = mDocModelData.toString().toInt()
                } catch (ex: NumberFormatException) {
                    VSDKLogger.dTroubleshoot("DTMethodParser", ex.message, ex)
                }
                return NfcOptions(type, version, responseLength)
            }
        } else if (type == 3) {
            val maxDiscoveryLen = mDocMethod.d.getOrNull(1).toString().toInt()
            val neededMethodData = mDocMethod.d.getOrNull(2)
            var passphrase: String? = null
            var operatingClass = 0
            var channelNumber = 0
            var wifiPassphrase: ByteArray? = null
            when (neededMethodData) {
                is k -> {
                    val neededDataList = neededMethodData.d()
                    // An empty map gives default Wi-Fi Aware options with channel 0 and a derived
                    // passphrase.
                    if (neededDataList.isNullOrEmpty()) {
                        return createWifiAwareOptions(
                            type,
                            maxDiscoveryLen,
                            channelNumber
                        )
                    }
                    passphrase =
                        if (neededMethodData.e.contains(v(0L))) neededMethodData.d.get(
                            v(0L)
                        ).toString() else null

                    operatingClass =
                        if (neededMethodData.e.contains(v(1L))) neededMethodData.d[v(1L)].toString()
                            .toInt() else 0

                    channelNumber =
                        if (neededMethodData.e.contains(v(2L))) neededMethodData.d[v(2L)].toString()
                            .toInt() else 0
                    wifiPassphrase =
                        if (neededMethodData.e.contains(v(3L))) neededMethodData.d[v(3L)].getByteArray() else null
                    // A passphrase given at key 0 takes precedence. Otherwise one is derived from
                    // eDeviceKey, and the result is null when there is no key.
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
            // Reached when the third element is missing or is not a map.
            return createWifiAwareOptions(type, maxDiscoveryLen, 0)
        } else {
            VSDKLogger.dLog("DTMethodParser", "Do nothing: Unexpected type: $type")
        }
        return null
    }


    fun createWifiAwareOptions(
        type: Int,
        version: Int,
        mtu: Int
    ): WifiAwareOptions? {
        VSDKLogger.dLog("DTMethodParser", "WifiOptions: calculatePassphraseAndReturn..")
        return WifiAwareOptions(type, version, mtu, calculatePassphrase())
    }

    fun parseUuid(data: f?): UUID? {
        // A byte string is read big-endian: the first 8 bytes become the high half and the next 8
        // the low half. Fewer than 16 bytes make getLong throw.
        return if (data is d) {
            val bytes: ByteArray = data.c()
            val bb: ByteBuffer = ByteBuffer.wrap(bytes)
            val high: Long = bb.getLong()
            val low: Long = bb.getLong()
            UUID(high, low)
        } else if (data is u) {
            // Text must be in the hyphenated UUID form, or fromString throws.
            UUID.fromString(data.toString())
        } else {
            VSDKLogger.dLog("DTMethodParser", "Unexpected cbor type: ${data?.a_5}")
            null
        }
    }

    fun calculatePassphrase(): String? {
        VSDKLogger.dLog("DTMethodParser", "WifiOptions: calculatePassphrase..")
        var passphrase: String? = null
        if (eDeviceKey != null) {
            var salt: ByteArray? = null;
            var saltInfo: ByteArray = byteArrayOf(0)
            // Versions up to N1818 use info byte 0x02 with no salt. Later versions use a text salt
            // with info byte 0.
            if (isoDocVersion <= ISOVersion.N1818) {
                saltInfo = byteArrayOf(0x02)
            } else {
                salt = "NANPassphrase".toByteArray(Charsets.UTF_8)
            }
            VSDKLogger.dLog("TAG", "getPassphrase:eDeviceKeyBytes:vv=${eDeviceKey.encodeToHex()}", LogType.RESERVED)
            // Derives 32 bytes from the device key and encodes them as unpadded URL-safe Base64
            val sha256 = z5.b.c.n.a(e())
            val info = h(eDeviceKey, saltInfo, salt)
            sha256.c(info)
            val res = ByteArray(32)
            sha256.b(res, 0, 32)
            // The 32 derived bytes encode to 43 characters, since there is no padding and no line
            // breaks.
            passphrase = android.util.Base64.encodeToString(res, android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP or android.util.Base64.NO_PADDING)
            passphrase = passphrase ?: ""
        }

        return passphrase
    }


}
