/*
 * Decodes a CBOR byte array handed in as a DecodedItem and reads its top-level array by position:
 * index 0 gives a version and the map at index 5 holds, under the "dramevik" key, a device-signed
 * array of key id, payload and signature. The payload array carries validity times, issuer items
 * and, at index 4, a signed structure whose headers, certificates, signature and nested payload
 * fill dataModel.issuerSigned. Every value is written into the one shared dataModel, which doParse
 * partly clears first and then returns. Where safe casts are used, a missing or wrongly typed item
 * leaves the matching field null.
 */
package app.cqr.parse

import app.security.crypto.CoseKeyUtils
import dramevik.verify.sdk.common.cbor.encodeToHex
import dramevik.verify.sdk.common.cbor.get
import dramevik.verify.sdk.common.cbor.getByteArray
import dramevik.verify.sdk.common.cbor.getByteStringValue
import dramevik.verify.sdk.common.cbor.getCborDecoded
import dramevik.verify.sdk.common.cbor.getCborEncoded
import dramevik.verify.sdk.common.cbor.getItem
import dramevik.verify.sdk.common.cbor.getLong
import dramevik.verify.sdk.common.cbor.getLongValue
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.compact.model.DigestIdMap
import dramevik.verify.sdk.compact.model.IssuerSignedData
import dramevik.verify.sdk.compact.model.OIDLDataModel
import dramevik.verify.sdk.compact.model.PayloadCompactData
import dramevik.verify.sdk.compact.model.PortraitDescriptor
import dramevik.verify.sdk.datatransfer.response.model.IssuerSignedItem
import dramevik.verify.sdk.versionmodel.base.AbstractParser
import dramevik.verify.sdk.versionmodel.model.DecodedItem
import co.nstant.`in`.cbor.model.Array
import co.nstant.`in`.cbor.model.Map
import co.nstant.`in`.cbor.model.UnicodeString
import co.nstant.`in`.cbor.model.UnsignedInteger

class CqrParser : AbstractParser<Any?, Any?>() {

    /**
     * One instance is filled and returned by every doParse call. The fields doParse sets are
     * cleared at the start of each call, so an input never carries an earlier input's values.
     */
    val dataModel = OIDLDataModel()

    /**
     * The tag is passed to every log call made by doParse.
     */
    override fun tagName(): String = "V01CQRParser"

    override fun doParse(o: Any?): Any? {

        // Each field filled below is nulled first, so a smaller input leaves no values from the
        // previous call; version needs no reset because it is assigned on every call.
        dataModel.deviceKid = null
        dataModel.deviceSignedSignature = null
        dataModel.payloadAsBytes = null
        dataModel.payload = null
        dataModel.issuerSigned = null

        // A null input gives a model holding only version "0.0". These casts are not safe casts,
        // so an object that is not a DecodedItem, or a decoded value that is not a ByteArray,
        // throws ClassCastException.
        val decodedItem = (o as DecodedItem<*, *>?)?.decoded as ByteArray?
        val decodedCbor = decodedItem?.getCborDecoded()

        // Top-level array
        val tag24 = decodedCbor?.getItem(0) as? Array

        // Version entry of the top-level array
        val rootData = tag24?.dataItems?.getItem(0)

        // A text or unsigned-integer entry is turned into a string, so UnsignedInteger 1 gives
        // "1"; any other type or a missing entry falls back to "0.0".
        dataModel.version = when (rootData) {
            is UnicodeString -> rootData.toString()
            is UnsignedInteger -> rootData.toString()
            else -> "0.0"
        }

        // Payload structure (map at index 5)
        val payloadStructure = tag24?.dataItems?.get(5) as? Map

        // Device data stored under the "dramevik" key
        val deviceData = payloadStructure?.get(UnicodeString("dramevik")) as? Array
        // DEVICE SIGNED
        deviceData?.let { deviceSigned ->

            dataModel.deviceKid = deviceSigned.dataItems.getItem(0)?.getByteStringValue()

            // Index 1 is kept as a decoded item and is not unwrapped from a byte string;
            // payloadAsBytes stores its re-encoded CBOR form.
            val payloadBstr = deviceSigned.dataItems.getItem(1)

            dataModel.deviceSignedSignature = deviceSigned.dataItems.getItem(2)?.getByteStringValue()

            dataModel.payloadAsBytes = payloadBstr?.getCborEncoded()

            payloadBstr?.let {payloadItem->
                // PAYLOAD STRUCT
                val payloadStruct = payloadItem as? Array
                VSDKLogger.dLogPII(tagName(),"payloadBstr=${encodeToHex(payloadStruct?.getCborEncoded())}")
                // Kotlin's toString on a null receiver yields the text "null", so a missing entry
                // becomes the string "null" rather than null.
                val msoVersion = payloadStruct?.dataItems?.getItem(0).toString()
                val validFrom = payloadStruct?.dataItems?.getItem(1)?.getLongValue()
                val validUntil = payloadStruct?.dataItems?.getItem(2)?.getLongValue()

                val issuerItemsCbor = payloadStruct?.dataItems?.getItem(3) as? Array

                dataModel.payload = PayloadCompactData(msoVersion, validFrom, validUntil)

                VSDKLogger.dLog(tagName(),"parsing issuerItemsCbor..")

                val digestIdMap = DigestIdMap()

                issuerItemsCbor?.dataItems?.forEach { issuerItem ->
                    val issuerSignedItem = issuerItem as? Array
                    val itemData = issuerSignedItem?.dataItems
                    // A missing or non-numeric first entry gives digest id 0.
                    val digestId = itemData?.getOrNull(0)?.getLong()?.toInt() ?: 0
                    val random =
                        itemData?.getOrNull(2)?.getByteStringValue()//value-bstr, id=2 must be a bStr
                    // Digest id 100 marks the portrait. Its value at index 1 is an array of
                    // [template id, template bytes] instead of a plain element value.
                    if (digestId == 100) {
                        // PORTRAIT
                        val nestedData = itemData?.get(1) as? Array
                        // The template id goes through its string form, so a non-numeric entry
                        // throws NumberFormatException.
                        val templateId = nestedData?.dataItems?.getItem(0).toString().toInt()
                        val templateBytes = nestedData?.dataItems?.get(1)?.getByteStringValue()
                        val itemBytes = issuerItem.getCborEncoded()
                        //Portrait Descriptor
                        dataModel.payload?.portraitDescriptor = PortraitDescriptor(
                            digestId,
                            templateId
                        ).also {
                            it.templateBytes = templateBytes
                            it.itemBytes = itemBytes
                            it.random = random
                        }
                    } else {
                        // The element value is stored both as encoded CBOR bytes and as its string
                        // form. The whole item's encoding is stored as well.
                        val elementValueBytes = itemData?.getItem(1)?.getCborEncoded()
                        val elementValue = itemData?.getItem(1).toString()
                        val issuerSignedItemBytes = issuerItem.getCborEncoded()
                        // The element identifier is not carried in the item; it is looked up from
                        // the digest id.
                        val elementIdentifier = digestIdMap.getIdentifier(digestId)
                        // Items are keyed by digest id, so a repeated id replaces the earlier
                        // item, and a list of nulls all lands under id 0.
                        val issuerSignedItem = IssuerSignedItem(
                            digestId,
                            random, //value-bstr, id=2 must be a bStr
                            elementIdentifier,
                            elementValue,
                            elementValueBytes,
                            issuerSignedItemBytes
                        )

                        // Map issuer signed item

                        dataModel.payload?.issuerSignedItems
                            ?.set(issuerSignedItem.digestID,issuerSignedItem)
                    }
                }

                // The signed structure is read positionally: 0 protected header bytes, 1 a
                // certificate map, 2 payload bytes, 3 signature.
                val issuerSignedData = payloadStruct?.dataItems?.getItem(4)  //COSE_MSO

                VSDKLogger.dLog(tagName(),"parsing issuerSignedData..")

                dataModel.issuerSigned = IssuerSignedData()

                val signedCbor = issuerSignedData as? Array
                val signedItems = signedCbor?.dataItems

                dataModel.issuerSigned?.protectedHeader =
                    signedItems?.getItem(0)?.getByteArray()

                VSDKLogger.dLogPII("ProtectedHeader DataItem Hex ", encodeToHex(signedItems?.getItem(0)?.getByteArray()).toString())

                // certificate chain
                val certMap = signedItems?.getItem(1) as? Map
                // Each certificate entry keeps its original CBOR key, and its value is unwrapped
                // to the raw byte string.
                certMap?.keys?.forEach { key ->
                    dataModel.issuerSigned?.certificateMap?.put(
                        key,
                        certMap.get(key).getByteStringValue()
                    )
                }

                dataModel.issuerSigned?.signature = signedItems?.getItem(3)?.getByteStringValue()

                dataModel.issuerSigned?.payloadBytes = signedCbor?.dataItems?.getItem(2)?.getByteStringValue()

                // The same payload is stored raw above and decoded here; only the first CBOR item
                // in it is used.
                val payloadBytes = signedCbor?.dataItems?.getItem(2)?.getByteArray()?.getCborDecoded()?.firstOrNull()

                VSDKLogger.dLog(tagName(),"paring valueDigestsMap=")
                (payloadBytes as? Array)?.dataItems?.forEachIndexed { index, sub ->
                    // Payload Items
                    when (index) {
                        0 -> {
                            dataModel.issuerSigned?.docType =
                                sub.toString()
                        }

                        1 -> {
                            dataModel.issuerSigned?.expirationTimestamp = sub.getLong()
                        }

                        2 -> {
                            val valueDigestsCbor = sub.getByteStringValue()

                            val valueDigestsMap = valueDigestsCbor?.getCborDecoded()?.first() as? Map

                            valueDigestsMap?.keys?.forEach { key ->
                                val keyId = key.toString().toInt()
                                val value =
                                    valueDigestsMap.get(keyId.toLong()).getByteStringValue()

                                dataModel.issuerSigned?.dataDigestMap?.put(keyId, value)

                            }
                        }

                        3 -> {
                            val deviceKeyCbor = sub.getByteStringValue()

                            val deviceKeyMap = deviceKeyCbor?.getCborDecoded()?.firstOrNull()
                            // A COSE key is built only when the decoded device key is a map;
                            // otherwise deviceCOSEKey stays null.
                            dataModel.issuerSigned?.deviceCOSEKey =
                                (deviceKeyMap as? Map)?.let { CoseKeyUtils.toCoseKey(it) }

                        }
                    }
                }
            }
        }
        // The same instance is returned every time, so a caller holding an earlier result sees it
        // overwritten by the next doParse call.
        return dataModel
    }
}
