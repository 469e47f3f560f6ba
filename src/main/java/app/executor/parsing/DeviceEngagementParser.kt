/*
 * Decodes a CBOR device engagement payload into a DeviceEngagementModel by reading fixed positions
 * of the root array through overridable getters. The defaults are 0 for version, 1 for security, 2
 * for retrieval methods and 3 for options. doParse must run first, because it stores the raw bytes
 * and the decoded root that every positional getter reads. The first element of the security array
 * supplies both the COSE key and its re-encoded bytes, and those bytes also go to the
 * retrieval-method parser. parse defers to the base parser and then adjusts whatever resultModel
 * holds.
 */
package app.executor.parsing

import dramevik.verify.sdk.common.cbor.getCborDecoded
import dramevik.verify.sdk.common.cbor.getCborEncoded
import dramevik.verify.sdk.common.cbor.getItem
import dramevik.verify.sdk.common.cbor.getLongValue
import dramevik.verify.sdk.common.exception.VSDKException
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.config.ISOVersion
import dramevik.verify.sdk.devicengagement.model.DEOptions
import dramevik.verify.sdk.devicengagement.model.DEProprietary
import dramevik.verify.sdk.devicengagement.model.DTMethods
import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel
import dramevik.verify.sdk.devicengagement.model.OIDC
import dramevik.verify.sdk.devicengagement.model.WebAPI
import dramevik.verify.sdk.security.model.COSEKey
import dramevik.verify.sdk.versionmodel.base.AbstractParser
import dramevik.verify.sdk.versionmodel.model.DecodedItem

import app.security.crypto.CoseKeyUtils
import mdl.engagement.EngagementModelCopier

import co.nstant.`in`.cbor.model.Array
import co.nstant.`in`.cbor.model.ByteString
import co.nstant.`in`.cbor.model.DataItem
import co.nstant.`in`.cbor.model.Map
import co.nstant.`in`.cbor.model.UnicodeString
import co.nstant.`in`.cbor.model.UnsignedInteger

abstract class DeviceEngagementParser(private val isoDocVersion: ISOVersion) : AbstractParser<DecodedItem<String, ByteArray>?, DeviceEngagementModel?>() {

    private var decodedData: DataItem? = null
    /**
     * This is null until doParse has run, and also when the bytes decoded to nothing.
     */
    val rootItem: DataItem? get() = decodedData
    private var encodedBytes: ByteArray? = null
    /**
     * These are the CBOR re-encoding of the first security element, shared by the retrieval-method
     * parser and the model.
     */
    private var mdlCoseKeyBytes: ByteArray? = null

    /**
     * It is false when there is no result, no key, or a key that does not report itself valid.
     */
    override fun isReadable(): Boolean = resultModel?.mdlCosKey?.isValid() ?: false

    override fun read(): DeviceEngagementModel? {
        // This hands out a copy made by EngagementModelCopier, not the stored resultModel.
        return EngagementModelCopier().copyModel(resultModel as DeviceEngagementModel?)
    }

    override fun parse(input: DecodedItem<String, ByteArray>?): DeviceEngagementModel? {
        super.parse(input)
        // This overwrites any compact flag already on the model. With the default isCompactMode,
        // the result reports false even when the options map says true.
        resultModel?.deOptions?.compact = isCompactMode()
        // The raw input must be a String or null; any other type fails the cast.
        resultModel?.inputData = input?.input as String?
        return resultModel as DeviceEngagementModel?
    }

    override fun doParse(input: DecodedItem<String, ByteArray>?): DeviceEngagementModel? {

        this.encodedBytes = input?.decoded
        decodedData = this.decodeCbor(input?.decoded)

        VSDKLogger.dLog(this.tagName(), "deDataItem $decodedData")
        // Null or empty input gives a null model without an exception.
        if (decodedData == null) return null

        // Only a text or unsigned integer item is taken as the version
        val version = getVersionItem()?.let {
            // An unsigned integer 1 gives "1". A byte string or a missing item gives "0.0".
            when (it) {
                is UnicodeString, is UnsignedInteger -> it.toString()
                else -> "0.0"
            }
        } ?: "0.0"

        val deDeviceKey = getDeviceKeyItem()
        val securityItem = getSecurityItem()

        val firstItem = getFirstDataItem(securityItem)
        mdlCoseKeyBytes = firstItem?.let { it.getCborEncoded() }
        val deviceKeyObject = getCoseKey(firstItem)
        // With security [key, x], the cipher suite is 1L. With [key, x, 2], it is 2. A non-array
        // gives null.
        val cipherSuite = getLongOrDefault(securityItem)
        val methods = getDeviceRetrievalItem()?.let {
            // When there is no retrieval item, methods stay null.
            DTMethodParser(mdlCoseKeyBytes, isoDocVersion).parse(it) as DTMethods?
        }

        val optionsItem = getOptionsItem()
        val deOptionsMap =  optionsItem as? Map

        val deOptions = DEOptions()
        if (deOptionsMap != null) {
            // WebAPI and OIDC each need an array of at least three items whose first item converts
            // to Int. For example, [1, "u", "r"] gives WebAPI(1, "u", "r"), while [1, "u"] leaves
            // webAPI unset.
            if (deOptionsMap.keys.contains(UnicodeString("WebAPI"))) {
                val webAPIMap = deOptionsMap.get(UnicodeString("WebAPI")) as? Array

                if (webAPIMap != null && webAPIMap.dataItems.size > 2) {
                    val longValue =
                        webAPIMap.dataItems.getItem(0).toString().toIntOrNull()
                    if (longValue != null) {
                        val urlValue = webAPIMap.dataItems.getItem(1).toString()
                        val referenceValue = webAPIMap.dataItems.getItem(2).toString()

                        deOptions.webAPI = WebAPI(longValue, urlValue, referenceValue)
                    }
                }
            }

            if (deOptionsMap.keys.contains(UnicodeString("OIDC"))) {
                val webAPIMap = deOptionsMap.get(UnicodeString("OIDC")) as? Array

                if (webAPIMap != null && webAPIMap.dataItems.size > 2) {
                    val longValue = webAPIMap.dataItems[0].toString().toIntOrNull()
                    if (longValue != null) {
                        val urlValue = webAPIMap.dataItems.getItem(1).toString()
                        val referenceValue = webAPIMap.dataItems.getItem(2).toString()

                        deOptions.oIdc = OIDC(longValue, urlValue, referenceValue)
                    }
                }
            }

            if (deOptionsMap.keys.contains(UnicodeString("compact"))) {
                // Only a value whose string form equals "true", ignoring case, sets compact.
                deOptions.compact = deOptionsMap.get(UnicodeString("compact")).toString().equals("true", ignoreCase = true)
            }
        }

        val deProprietary = DEProprietary(deDeviceKey)

        val deModelObj = DeviceEngagementModel(
            version,
            deviceKeyObject,
            cipherSuite,
            deOptions,
            deProprietary
        )
        deModelObj.dtMethods = methods
        // Both arrays are cloned so the model does not share them with this parser's fields.
        deModelObj.mDLCoseKeyBytes = mdlCoseKeyBytes?.clone()
        deModelObj.deEncodedBytes = encodedBytes?.clone()
        return deModelObj
    }

    // A decoding failure is reported with code 105
    @Throws(VSDKException::class)
    open fun decodeCbor(bytes: ByteArray?): DataItem? {
        try {
            // Only the first top-level item is kept; any later items are dropped.
            return bytes?.let { it.getCborDecoded() }?.firstOrNull()
        } catch (e: VSDKException) {
            // Only VSDKException is recoded; other exceptions pass through unchanged.
            e.code = 105
            throw e
        }
    }

    open fun getFirstDataItem(securityItem: DataItem?): DataItem? =
        (securityItem as? Array)?.dataItems?.firstOrNull()

    /**
     * This is null when the root is not an array.
     */
    fun getDataItems(): List<DataItem>? = (decodedData as? Array)?.dataItems

    abstract fun getDeviceKeyItem(): DataItem?

    open fun getOptionsItem(): DataItem? = getDataItems()?.getOrNull(3)

    open fun getSecurityItem(): DataItem? = getDataItems()?.getOrNull(1)

    open fun getDeviceRetrievalItem(): DataItem? = getDataItems()?.getOrNull(2)

    open fun getCoseKey(item: DataItem?): COSEKey? = item?.let {
        val hasTag = it.tag
        VSDKLogger.dLog(">hasTag", "${hasTag?.value} received")
        // The key may be a map, or a byte string that wraps an encoded map; anything else gives
        // null.
        val deviceKeyObject: COSEKey? = when (it) {
            is Map -> CoseKeyUtils.toCoseKey(it)
            is ByteString -> it.bytes.getCborDecoded()?.let { decoded ->
                val mapItem = decoded.firstOrNull()
                if (mapItem is Map) {
                    CoseKeyUtils.toCoseKey(mapItem)
                } else {
                    VSDKLogger.d(this.tagName(), "map not received")
                    null
                }
            }

            else -> null
        }
        deviceKeyObject
    }

    /**
     * The array must have more than two items before index 2 is read; shorter arrays default to 1.
     */
    open fun getLongOrDefault(item: DataItem?): Long? =
        (item as? Array)?.let {
            if (it.dataItems.size > 2) { it.dataItems.getOrNull(2)?.getLongValue() }
            else 1L
        }


    open fun getVersionItem(): DataItem? = getDataItems()?.getOrNull(0)

    open fun isCompactMode(): Boolean = false

    abstract override fun tagName(): String

}
