/*
 * Builds CBOR data items for device engagement and its transfer methods and options, decodes and
 * encodes raw CBOR bytes, and encodes a protected header from a signing-algorithm map.
 * deviceEngagementToCbor(model) calls transferMethodToCbor for each transfer method and
 * engagementOptionToCbor with getKeyDataItem for each option, then puts them into one top-level
 * array. The functions keep no state. Those taking a nullable argument return null for null input,
 * except the model overload, which returns an empty list.
 */
package dramevik.verify.sdk.common.cbor

import co.nstant.`in`.cbor.CborBuilder
import co.nstant.`in`.cbor.CborDecoder
import co.nstant.`in`.cbor.CborEncoder
import co.nstant.`in`.cbor.builder.ArrayBuilder
import co.nstant.`in`.cbor.builder.MapBuilder
import co.nstant.`in`.cbor.model.DataItem
import co.nstant.`in`.cbor.model.SimpleValue
import co.nstant.`in`.cbor.model.UnicodeString
import co.nstant.`in`.cbor.model.UnsignedInteger
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.common.utils.HexUtils
import dramevik.verify.sdk.datatransfer.response.model.IssuerAuth
import dramevik.verify.sdk.devicengagement.model.BLEOptions
import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel
import dramevik.verify.sdk.devicengagement.model.EngagementOption
import dramevik.verify.sdk.devicengagement.model.TransferMethod
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.LinkedList

internal object CBORUtility {
    const val TAG = "CBORUtility"

    /**
     * Produces [type, version, third], where third is a map of BLE options for BLEOptions and
     * apduSize (0 when null) otherwise. The result is null when type or version is null, because
     * method is only created inside the version block and every later step goes through method?.
     * For example, type 2, version 1 and apduSize null give [2, 1, 0].
     */
    fun transferMethodToCbor(transferMethod: TransferMethod): DataItem? =
        transferMethod.type?.let { type ->
            var method: ArrayBuilder<CborBuilder>? = null
            transferMethod.version?.let { version ->
                method = CborBuilder().addArray()
                method?.add(type.toLong())
                method?.add(version.toLong())
            }
            if (transferMethod is BLEOptions) {
                method?.let {
                    val cbor = CborBuilder()
                    // Keys 0 and 1 hold the peripheral and client flags as CBOR booleans and keys
                    // 10 and 11 the server and client UUIDs; both flags are always written, each
                    // UUID only when set.
                    var map: MapBuilder<CborBuilder> = cbor.addMap()
                    transferMethod.isMdlAsPeripheral.let { mdlAsPeripheral ->
                        map.put(UnsignedInteger(0), if (mdlAsPeripheral) SimpleValue.TRUE else SimpleValue.FALSE)
                    }
                    transferMethod.bleUUIDServer?.let {
                        // A UUID becomes 16 bytes: the most significant 64 bits, then the least,
                        // big-endian by ByteBuffer default.
                        val bb = ByteBuffer.wrap(ByteArray(16))
                        bb.putLong(it.mostSignificantBits)
                        bb.putLong(it.leastSignificantBits)
                        map.put(10, bb.array())
                    }
                    transferMethod.isMdlAsClient.let { mdlAsClient ->
                        map.put(UnsignedInteger(1), if (mdlAsClient) SimpleValue.TRUE else SimpleValue.FALSE)
                    }
                    transferMethod.bleUUIDClient?.let {
                        val bb = ByteBuffer.wrap(ByteArray(16))
                        bb.putLong(it.mostSignificantBits)
                        bb.putLong(it.leastSignificantBits)
                        map.put(11, bb.array())
                    }
                    it.add(cbor.build().first())
                }
            } else {
                method?.add((transferMethod.apduSize?.toLong() ?: 0L))
            }
            method?.end()?.build()?.first()
        }

    /**
     * Any key other than exactly "WebAPI" becomes the text "Oidc", and the comparison is
     * case-sensitive.
     */
    fun getKeyDataItem(key: String): DataItem =
        if (key == "WebAPI") UnicodeString(key) else UnicodeString("Oidc")/*key is OIDC*/

    fun engagementOptionToCbor(engagementOption: EngagementOption): DataItem {
        var optionArray = CborBuilder().addArray()
        optionArray.add(engagementOption.version?.toLong() ?: 1)
        optionArray.add(engagementOption.url)
        optionArray.add(engagementOption.token)
        return optionArray.end().build().first()
    }

    /**
     * Reads top-level items until decodeNext returns null at end of input. A parse error is
     * printed and yields null, the same result as null input.
     */
    fun decode(encodedCbor: ByteArray?): List<DataItem>? {
        if (encodedCbor != null) {
            val inputStream = ByteArrayInputStream(encodedCbor)
            return try {
                val decoder = CborDecoder(inputStream)
                val dataItems = LinkedList<DataItem>()
                while (true) {
                    dataItems.add(decoder.decodeNext() ?: break)
                }
                return dataItems
            } catch (exception: Exception) {
                exception.printStackTrace()
                return null
            }
        }
        return null
    }

    /**
     * A null model leaves the builder empty, so the result is an empty list. Otherwise one array
     * is built: version, encoded device key, the transfer-method array in NFC, BLE, WiFi order,
     * the options map only when deOptions is set, then an empty map, which therefore sits at index
     * 3 or 4.
     */
    fun deviceEngagementToCbor(deviceEngagementModel: DeviceEngagementModel?): List<DataItem> {
        val cborBuilder = CborBuilder().apply {
            deviceEngagementModel?.let {
                var array: ArrayBuilder<CborBuilder> = addArray()
                array.add(deviceEngagementModel.version)
                array.add(deviceEngagementModel.mdlCosKey?.toEngagmentCbor())
                var dtArray: ArrayBuilder<ArrayBuilder<CborBuilder>> = array.addArray()
                deviceEngagementModel.dtMethods?.methodNFC?.let {
                    dtArray.add(transferMethodToCbor(it))
                }
                deviceEngagementModel.dtMethods?.methodBLE?.let {
                    dtArray.add(transferMethodToCbor(it))
                }
                deviceEngagementModel.dtMethods?.methodWiFi?.let {
                    dtArray.add(transferMethodToCbor(it))
                }
                deviceEngagementModel.deOptions?.let { option ->
                    array.add(CborBuilder().apply {
                        var map: MapBuilder<CborBuilder> = addMap()
                        option.webAPI?.let {
                            map.put(getKeyDataItem("WebAPI"), engagementOptionToCbor(it))
                        }
                        option.oIdc?.let {
                            map.put(getKeyDataItem("Oidc"), engagementOptionToCbor(it))
                        }
                    }.build().first())
                }
                // deProprietary is only logged; the element written is always an empty map.
                deviceEngagementModel.deProprietary.let {
                    VSDKLogger.dLog(TAG, "deProp=$it")
                    array.add(CborBuilder().apply { addMap() }.build().first())
                }
            }
        }.build()
        VSDKLogger.dLog(TAG, "DeviceEngagementModel, toCbor(), $cborBuilder")
        return cborBuilder
    }

    /**
     * Each top-level item of the builder is encoded in turn into one buffer, so several items come
     * out as concatenated CBOR.
     */
    fun encode(cborBuilder: CborBuilder?): ByteArray? {
        if (cborBuilder != null) {
            val outputStream = ByteArrayOutputStream()
            val encoder = CborEncoder(outputStream)
            cborBuilder.build().forEach {
                encoder.encode(it)
            }
            return outputStream.toByteArray()
        }
        return null
    }

    fun getCborBuilderFromDataItem(dataItem: DataItem?) = dataItem?.let {
        val builder = CborBuilder()
        builder.add(it)
        builder
    }

    fun getProtectedHeader(issuerAuth: IssuerAuth?): ByteArray? = getHeader(issuerAuth?.signingAlgorithm)

    /**
     * Takes the value of the map's first entry, parses its string form as an Int and encodes the
     * map {1: value}; a value of 5 gives {1: 5}. With several entries, which comes first follows
     * HashMap iteration order. A non-integer string makes toInt throw NumberFormatException. Null
     * or empty input gives null.
     */
    fun getHeader(signingAlgorithm: HashMap<Any, Any>?): ByteArray? {
        if (signingAlgorithm != null && signingAlgorithm.isNotEmpty()) {
            val coseKey = signingAlgorithm.entries.first().value.toString().toInt()
            val objProtected: ByteArray? = CborBuilder()
                .addMap().apply {
                    put(1, coseKey.toLong())
                }.end().build().first().getCborEncoded()
            VSDKLogger.dLogPII(TAG, "objProtected= ${objProtected?.encodeToHex()}")
            return objProtected
        }
        return null
    }

    /**
     * Puts the given items, in order, into one array and returns its encoding; null input gives
     * null.
     */
    fun deviceEngagementToCbor(deviceEngagementBytes: List<DataItem>?): ByteArray? {
        val deBytes: ByteArray? = deviceEngagementBytes?.let {
            CborBuilder().apply {
                var array: ArrayBuilder<CborBuilder> = addArray()
                it.forEach { item ->
                    array.add(item)
                }
            }.build().first().getCborEncoded()
        }
        VSDKLogger.dLog(TAG, "CBORUtility DeBytes=${HexUtils.encodeHexString(deBytes)}")
        return deBytes
    }
}
