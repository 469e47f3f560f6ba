package app.response.v02

import app.mdoc.parse.MobileSecurityObjectParser
import dramevik.verify.sdk.common.cbor.getByteStringValue
import dramevik.verify.sdk.common.cbor.getCborDecoded
import dramevik.verify.sdk.common.cbor.getTaggedValue
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.datatransfer.response.model.MobileSecurityObject
import `j2$e`.a.a.h.f
import `j2$e`.a.a.h.k
import `j2$e`.a.a.h.u

open class V02IssuerAuthParser : MobileSecurityObjectParser() {
    val versionKey = "version"
    val deviceKeyInfoKey = "deviceKeyInfo"

    // Decodes the byte string, then the tagged value it wraps.
    override fun passThrough(decodedItem: f?): f? {
        val decodedValue = (decodedItem?.getByteStringValue()).getCborDecoded().first()
        val firstItem = (decodedValue?.getTaggedValue()).getCborDecoded().first()
        return firstItem
    }

    override fun parseMobileSecurityObject(mobileSecurityObjectBytes: f?): MobileSecurityObject {
        VSDKLogger.dLog("V02IssuerAuthParser", "parsing parseMobileSecurityObject..")
        // Any null or non-k result along this chain leaves itemObject null, and the returned
        // object then carries only msoBytes.
        val itemObject = passThrough(mobileSecurityObjectBytes)?.getByteStringValue()?.getCborDecoded()?.firstOrNull() as? k
        val mobileSecurityObject = MobileSecurityObject()
        // Taken from the undecoded input, not from the structure returned by passThrough.
        mobileSecurityObject.msoBytes = mobileSecurityObjectBytes?.getByteStringValue()
        itemObject?.let { item ->
            if (item.e.contains(u(versionKey))) {
                mobileSecurityObject.version = item.d[u(versionKey)].toString()
            }
            if (item.e.contains(u("digestAlgorithm"))) {
                mobileSecurityObject.digestAlgorithm = item.d[u("digestAlgorithm")].toString()
            }
            if (item.e.contains(u("valueDigests"))) {
                val mapVal: k? = item.d[u("valueDigests")] as? k
                if (mapVal?.e != null) {
                    mapVal.e.map {
                        val docType: String = it.toString()
                        // A value that is not k is still recorded, as decodeValueDigests(null).
                        val jsonResponse = mapVal.d[u(docType)] as? k
                        mobileSecurityObject.valueDigestsMap[docType] = decodeValueDigests(
                            jsonResponse
                        )
                    }
                }
            }
            if (item.e.contains(u(deviceKeyInfoKey))) {
                // deviceKey sits one level down, inside deviceKeyInfo; if either level is missing
                // or not k, parseDeviceKey gets null.
                val deviceKeyInfo = (item.d[u(deviceKeyInfoKey)] as? k)?.d?.get(u("deviceKey")) as? k
                mobileSecurityObject.deviceKey = parseDeviceKey(deviceKeyInfo)
            }
            if (item.e.contains(u("docType"))) {
                mobileSecurityObject.docType = item.d[u("docType")].toString()
            }
            // Runs whenever the item decoded, whether or not any of the keys above were present.
            parseValidityInfo(item, mobileSecurityObject)
        }
        return mobileSecurityObject
    }

    override fun tagName(): String {
        return "V02IssuerAuthParser"
    }
}
