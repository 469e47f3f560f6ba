/*
 * Turns the issuer-auth data item into a MobileSecurityObject. passThrough unwraps two layers of
 * encoding, and parseMobileSecurityObject decodes the byte string left behind as the object's CBOR
 * map. It copies version, digestAlgorithm, docType, the per-key valueDigests, the deviceKey and
 * the validity info into the result. decodeValueDigests, parseDeviceKey and parseValidityInfo are
 * supplied by MobileSecurityObjectParser. If any unwrap or decode step yields null, the returned
 * object carries only msoBytes.
 */
package app.response.v02

import app.mdoc.parse.MobileSecurityObjectParser
import dramevik.verify.sdk.common.cbor.getByteStringValue
import dramevik.verify.sdk.common.cbor.getCborDecoded
import dramevik.verify.sdk.common.cbor.getTaggedValue
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.datatransfer.response.model.MobileSecurityObject
import co.nstant.`in`.cbor.model.DataItem
import co.nstant.`in`.cbor.model.Map as CborMap
import co.nstant.`in`.cbor.model.UnicodeString

open class V02IssuerAuthParser : MobileSecurityObjectParser() {
    val versionKey = "version"
    val deviceKeyInfoKey = "deviceKeyInfo"

    // Decodes the byte string, then the tagged value it wraps.
    override fun passThrough(decodedItem: DataItem?): DataItem? {
        val decodedValue = (decodedItem?.getByteStringValue())?.getCborDecoded()?.first()
        val firstItem = (decodedValue?.getTaggedValue())?.getCborDecoded()?.first()
        return firstItem
    }

    override fun parseMobileSecurityObject(mobileSecurityObjectBytes: DataItem?): MobileSecurityObject {
        VSDKLogger.dLog("V02IssuerAuthParser", "parsing parseMobileSecurityObject..")
        // If the final decoded item is not a map, itemObject is null and all fields except
        // msoBytes keep their defaults.
        val itemObject = passThrough(mobileSecurityObjectBytes)?.getByteStringValue()?.getCborDecoded()?.firstOrNull() as? CborMap
        val mobileSecurityObject = MobileSecurityObject()
        // msoBytes holds the byte string of the original input, before passThrough unwraps it.
        mobileSecurityObject.msoBytes = mobileSecurityObjectBytes?.getByteStringValue()
        itemObject?.let { item ->
            if (item.keys.contains(UnicodeString(versionKey))) {
                // The stored value is the DataItem's toString() output, with no check that the
                // item is a text string.
                mobileSecurityObject.version = item[UnicodeString(versionKey)].toString()
            }
            if (item.keys.contains(UnicodeString("digestAlgorithm"))) {
                mobileSecurityObject.digestAlgorithm = item[UnicodeString("digestAlgorithm")].toString()
            }
            if (item.keys.contains(UnicodeString("valueDigests"))) {
                // A valueDigests entry that is not a map is skipped, and no digests are recorded.
                val mapVal: CborMap? = item[UnicodeString("valueDigests")] as? CborMap
                if (mapVal?.keys != null) {
                    mapVal.keys.map {
                        val docType: String = it.toString()
                        // Each key is looked up again as a UnicodeString built from its text. A
                        // value that is not a map reaches decodeValueDigests as null.
                        val jsonResponse = mapVal[UnicodeString(docType)] as? CborMap
                        mobileSecurityObject.valueDigestsMap[docType] = decodeValueDigests(
                            jsonResponse
                        )
                    }
                }
            }
            if (item.keys.contains(UnicodeString(deviceKeyInfoKey))) {
                // deviceKey is reached through the deviceKeyInfo map. If either level is missing
                // or not a map, parseDeviceKey gets null.
                val deviceKeyInfo = (item[UnicodeString(deviceKeyInfoKey)] as? CborMap)?.get(UnicodeString("deviceKey")) as? CborMap
                mobileSecurityObject.deviceKey = parseDeviceKey(deviceKeyInfo)
            }
            if (item.keys.contains(UnicodeString("docType"))) {
                mobileSecurityObject.docType = item[UnicodeString("docType")].toString()
            }
            // Validity info is parsed whenever a map was decoded, whatever keys are present.
            parseValidityInfo(item, mobileSecurityObject)
        }
        return mobileSecurityObject
    }

    override fun tagName(): String {
        return "V02IssuerAuthParser"
    }
}
