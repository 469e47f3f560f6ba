/*
 * Reads an issuer signature array into the IssuerAuth held by the parser. Element 0 holds encoded
 * bytes of a protected header map, element 1 is the unprotected header map, element 2 holds
 * encoded bytes of the mobile security object, and element 3 the signature bytes. The encoding of
 * the whole array is kept as issuerAuthBytes. parseMobileSecurityObject decodes element 2 and
 * reads the digest algorithm, the per-namespace value digests through decodeValueDigests, the
 * device key through parseDeviceKey, and the doc type. Every key it looks up comes from an open
 * getter.
 */
package app.mdl.response.parse

import app.security.crypto.CoseKeyUtils
import dramevik.verify.sdk.common.cbor.CBORUtility
import dramevik.verify.sdk.common.cbor.encodeToHex
import dramevik.verify.sdk.common.cbor.getByteStringValue
import dramevik.verify.sdk.common.cbor.getCborDecoded
import dramevik.verify.sdk.common.cbor.getCborEncoded
import dramevik.verify.sdk.common.cbor.getItem
import dramevik.verify.sdk.common.logger.LogType
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.datatransfer.response.model.IssuerAuth
import dramevik.verify.sdk.datatransfer.response.model.MobileSecurityObject
import dramevik.verify.sdk.security.model.COSEKey
import dramevik.verify.sdk.versionmodel.base.AbstractParser

import co.nstant.`in`.cbor.model.Array as CborArray
import co.nstant.`in`.cbor.model.ByteString
import co.nstant.`in`.cbor.model.DataItem
import co.nstant.`in`.cbor.model.Map as CborMap
import co.nstant.`in`.cbor.model.SimpleValue
import co.nstant.`in`.cbor.model.UnicodeString
import co.nstant.`in`.cbor.model.UnsignedInteger

/** Parser class to parse Issuer Auth */

open class IssuerAuthParser : AbstractParser<Any?, Any>() {
    private val logTag = "IssuerAuthParser"
    override fun tagName(): String {
        return logTag
    }

    private val digestAlgorithmKey = "DigestAlgorithm"
    private val valueDigestsKey = "ValueDigests"
    private val deviceKeyKey = "DeviceKey"
    private val docTypeKey = "DocType"
    private val nameSpacesKey = "NameSpaces"
    /**
     * Created once per parser, so a second doParse on the same instance writes into and returns
     * the same object, keeping fields the new input does not set.
     */
    private val issuerAuth = IssuerAuth()
    override fun doParse(decodedData: Any?): Any {
        val issuerAuthMap = decodedData as DataItem?
        VSDKLogger.dLogPII(
            tagName(),
            "IssuerAuth =${issuerAuthMap?.getCborEncoded().encodeToHex()}"
        )
        // A non-null input that is not a CBOR array throws ClassCastException.
        val issuerAuthArray = issuerAuthMap as CborArray?
        if (issuerAuthArray != null) {
            issuerAuth.issuerAuthBytes = issuerAuthMap?.getCborEncoded()
        }
        // Elements past index 3 are ignored; a shorter array leaves the later fields at their
        // previous values.
        issuerAuthArray?.dataItems?.forEachIndexed { index, dataItem ->
            when (index) {
                0 -> {
                    // The protected header bytes are decoded and only the first decoded item is
                    // used. Anything other than a map leaves signingAlgorithm unchanged.
                    val protectedObjectBytes = (dataItem as DataItem).getByteStringValue()
                    val signingAlgMap =
                        protectedObjectBytes?.getCborDecoded()?.getItem(0) as? CborMap
                    // Whatever keys the map holds, the entry written is the value under integer
                    // key 1, stored under 1L. The loop makes the write happen only when the map is
                    // non-empty, and a missing key 1 stores the text "null".
                    signingAlgMap?.let { map ->
                        for (signingAlgKey in map.keys) {
                            issuerAuth.signingAlgorithm.put(
                                1L,
                                map[UnsignedInteger(1L)].toString()
                            )
                        }
                    }
                }
                1 -> {
                    // Element 1 must be a map, or ClassCastException is thrown.
                    val unprotectedMap = dataItem as CborMap
                    // The certificate is looked for under integer key 33 and under text key X509,
                    // and each is stored under its own key in dsCertificateMap. A byte string
                    // stores its bytes, a CBOR simple value stores null, and any other type only
                    // writes a log line.
                    if (unprotectedMap.keys.contains(UnsignedInteger(33L))) {
                        val dsCertificate = unprotectedMap[UnsignedInteger(33L)]
                        if (dsCertificate is ByteString) {
                            issuerAuth.dsCertificateMap[33L] = dsCertificate.bytes
                        } else if (dsCertificate is SimpleValue) {
                            issuerAuth.dsCertificateMap[33L] = null
                        } else {
                            VSDKLogger.dTroubleshoot(
                                tagName(),
                                "protectedMap.33, value expected ByteString; found ${unprotectedMap.majorType}"
                            )
                        }
                    }
                    if (unprotectedMap.keys.contains(UnicodeString("X509"))) {
                        val dsCertificate = unprotectedMap[UnicodeString("X509")]
                        if (dsCertificate is ByteString) {
                            issuerAuth.dsCertificateMap["X509"] = dsCertificate.bytes
                        } else if (dsCertificate is SimpleValue) {
                            issuerAuth.dsCertificateMap["X509"] = null
                        } else {
                            VSDKLogger.dTroubleshoot(
                                tagName(),
                                "protectedMap.x509, value expected ByteString; found ${unprotectedMap.majorType}",

                                )
                        }
                    }
                }
                2 -> {
                    issuerAuth.mobileSecurityObject = parseMobileSecurityObject(dataItem as DataItem)
                }
                3 -> {
                    // Signature bytes are kept only when element 3 is a byte string; otherwise
                    // msoSignReceived keeps its previous value.
                    if (dataItem is ByteString) {
                        issuerAuth.msoSignReceived = dataItem.bytes
                    }
                }
            }

        }

        return issuerAuth
    }

    open fun parseMobileSecurityObject(
        dataItem: DataItem?,
    ): MobileSecurityObject {
        VSDKLogger.dLogPII(logTag,
            "dataItem msoCheck=${(dataItem)?.getByteStringValue().encodeToHex()}")

        // If the bytes are missing or their first decoded item is not a map, the returned object
        // carries only msoBytes.
        val msoParsing = (dataItem)?.getByteStringValue()?.getCborDecoded()?.first() as? CborMap

        val mso = MobileSecurityObject()

        mso.msoBytes= (dataItem)?.getByteStringValue()



        msoParsing?.let {
            // Nothing is read unless the digest algorithm key is present. Device key and doc type
            // are also read only inside the value-digests check.
            if(it.keys.contains(UnicodeString(getDigestAlgorithmKey()))){
                mso.digestAlgorithm = (it[UnicodeString(getDigestAlgorithmKey())].toString())
                if(it.keys.contains(UnicodeString(getValueDigestsKey()))){
                    val valueDigests = it[UnicodeString(getValueDigestsKey())] as? CborMap
                    // Digests sit one level deeper, under the name-spaces key inside the
                    // value-digests map. Each namespace's map becomes one valueDigestsMap entry
                    // keyed by the namespace text.
                    val nameSpaces = valueDigests?.get(UnicodeString(getNameSpacesKey())) as? CborMap
                    nameSpaces?.keys?.forEach { nameSpace ->
                        val nsString = nameSpace.toString()
                        val namespaceDigests = nameSpaces[UnicodeString(nsString)] as? CborMap
                        mso.valueDigestsMap[nsString]=(decodeValueDigests(namespaceDigests))
                    }
                    if(it.keys.contains(UnicodeString(getDeviceKeyKey()))){
                        mso.deviceKey = (parseDeviceKey(it[UnicodeString(getDeviceKeyKey())]))
                    }

                    if(it.keys.contains(UnicodeString(getDocTypeKey()))){
                        mso.docType=(it[UnicodeString(getDocTypeKey())].toString())
                    }
                }
            }
        }

        return mso

    }

    /**
     * Accepts the key either as a byte string of encoded CBOR, whose first decoded item is used,
     * or as an item already decoded. An array is taken to carry the key map in its first element,
     * and an empty array makes that index throw. A map is converted directly by
     * CoseKeyUtils.toCoseKey, and anything else, including null, gives null.
     */
    protected fun parseDeviceKey(coseKey: DataItem?): COSEKey? {
        var key: DataItem? = null
        VSDKLogger.dLog(
            logTag,
            "devicekey ${coseKey}",
                LogType.RESERVED
            )
        if (coseKey is ByteString) {//parse
            key = CBORUtility.decode(coseKey.bytes)?.get(0)
        } else {
            key = coseKey
        }
        VSDKLogger.dLog(
            logTag,
            "devicekey2 ${key}",
            LogType.RESERVED
        )
        if (key is CborArray) {//cosekey
            val coseKeyMap = key.dataItems[0] as? CborMap
            VSDKLogger.dLog(
                logTag,
                "devicekey cose key  ${coseKeyMap}",
                LogType.RESERVED
            )
            return coseKeyMap?.let { CoseKeyUtils.toCoseKey(it) }
        } else if (key is CborMap) {
            return CoseKeyUtils.toCoseKey(key)
        }
        return null
    }

    /**
     * Keeps only entries whose value is a byte string and keys them by the key's text, so an
     * integer digest ID 0 becomes the string "0". A null map gives an empty map.
     */
    open fun decodeValueDigests(valueDigests: CborMap?): HashMap<Any, ByteArray> {
        val valueDigestsMap = hashMapOf<Any, ByteArray>()
        valueDigests?.let { map ->
            for(attribute in map.keys){
                val attributeDigests = map.get(attribute)
                if (attributeDigests is ByteString) {
                    valueDigestsMap[attribute.toString()] = attributeDigests.bytes
                }
            }
        }

        return valueDigestsMap
    }

    /**
     * These getters supply every key parseMobileSecurityObject looks up; overriding one changes
     * only that lookup.
     */
    open fun getDigestAlgorithmKey(): String {
        return digestAlgorithmKey
    }

    open fun getValueDigestsKey(): String {
        return valueDigestsKey
    }

    open fun getDeviceKeyKey(): String {
        return deviceKeyKey
    }

    open fun getDocTypeKey(): String {
        return docTypeKey
    }

    open fun getNameSpacesKey(): String {
        return nameSpacesKey
    }
}
