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

import `j2$e`.a.a.h.c
import `j2$e`.a.a.h.d
import `j2$e`.a.a.h.f
import `j2$e`.a.a.h.k
import `j2$e`.a.a.h.o
import `j2$e`.a.a.h.u
import `j2$e`.a.a.h.v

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
     * One instance per parser, filled in place and returned by every doParse call. Fields that a
     * later input does not set keep their earlier values.
     */
    private val issuerAuth = IssuerAuth()
    override fun doParse(decodedData: Any?): Any {
        val issuerAuthMap = decodedData as f?
        VSDKLogger.dLogPII(
            tagName(),
            "IssuerAuth =${issuerAuthMap?.getCborEncoded().encodeToHex()}"
        )
        // Hard cast: a non-null input that is not c throws.
        val issuerAuthArray = issuerAuthMap as c?
        if (issuerAuthArray != null) {
            issuerAuth.issuerAuthBytes = issuerAuthMap?.getCborEncoded()
        }
        // Positions used: 0 protected header bytes, 1 unprotected map, 2 mobile security object, 3
        // signature bytes. Any further positions are ignored.
        issuerAuthArray?.d?.forEachIndexed { index, dataItem ->
            when (index) {
                0 -> {
                    val protectedObjectBytes = (dataItem as f).getByteStringValue()
                    val signingAlgMap =
                        protectedObjectBytes?.getCborDecoded()?.getItem(0) as? k
                    signingAlgMap?.let { map ->
                        for (signingAlgKey in map.e) {
                            issuerAuth.signingAlgorithm.put(
                                1L,
                                map.d[v(1L)].toString()
                            )
                        }
                    }
                }
                1 -> {
                    val unprotectedMap = dataItem as k
                    // Key 33 and "X509" are each read independently. A d value stores its bytes,
                    // an o value stores an explicit null entry, and any other type is only logged.
                    if (unprotectedMap.e.contains(v(33L))) {
                        val dsCertificate = unprotectedMap.d[v(33L)]
                        if (dsCertificate is d) {
                            issuerAuth.dsCertificateMap[33L] = dsCertificate.c()
                        } else if (dsCertificate is o) {
                            issuerAuth.dsCertificateMap[33L] = null
                        } else {
                            VSDKLogger.dTroubleshoot(
                                tagName(),
                                "protectedMap.33, value expected ByteString; found ${unprotectedMap.a_5}"
                            )
                        }
                    }
                    if (unprotectedMap.e.contains(u("X509"))) {
                        val dsCertificate = unprotectedMap.d[u("X509")]
                        if (dsCertificate is d) {
                            issuerAuth.dsCertificateMap["X509"] = dsCertificate.c()
                        } else if (dsCertificate is o) {
                            issuerAuth.dsCertificateMap["X509"] = null
                        } else {
                            VSDKLogger.dTroubleshoot(
                                tagName(),
                                "protectedMap.x509, value expected ByteString; found ${unprotectedMap.a_5}",

                                )
                        }
                    }
                }
                2 -> {
                    issuerAuth.mobileSecurityObject = parseMobileSecurityObject(dataItem as f)
                }
                3 -> {
                    // The signature is kept only when it is d. Otherwise msoSignReceived keeps its
                    // previous value.
                    if (dataItem is d) {
                        issuerAuth.msoSignReceived = dataItem.c()
                    }
                }
            }

        }

        return issuerAuth
    }

    open fun parseMobileSecurityObject(
        dataItem: f?,
    ): MobileSecurityObject {
        VSDKLogger.dLogPII(logTag,
            "dataItem msoCheck=${(dataItem)?.getByteStringValue().encodeToHex()}")

        // The bytes are decoded and only the first item is used. If that item is not k, the result
        // holds only msoBytes.
        val msoParsing = (dataItem)?.getByteStringValue()?.getCborDecoded()?.first() as? k

        val mso = MobileSecurityObject()

        // The raw bytes are kept even when decoding fails.
        mso.msoBytes= (dataItem)?.getByteStringValue()



        msoParsing?.let {
            if(it.e.contains(u(getDigestAlgorithmKey()))){
                mso.digestAlgorithm = (it.d[u(getDigestAlgorithmKey())].toString())
                // DeviceKey and DocType are read only when DigestAlgorithm and ValueDigests are
                // both present.
                if(it.e.contains(u(getValueDigestsKey()))){
                    val valueDigests = it.d[u(getValueDigestsKey())] as? k
                    // Digests sit under a NameSpaces entry inside ValueDigests. Each namespace
                    // gets its own map, keyed by the namespace's string form.
                    val nameSpaces = valueDigests?.d?.get(u(getNameSpacesKey())) as? k
                    nameSpaces?.e?.forEach { nameSpace ->
                        val nsString = nameSpace.toString()
                        val namespaceDigests = nameSpaces.d[u(nsString)] as? k
                        mso.valueDigestsMap[nsString]=(decodeValueDigests(namespaceDigests))
                    }
                    if(it.e.contains(u(getDeviceKeyKey()))){
                        mso.deviceKey = (parseDeviceKey(it.d[u(getDeviceKeyKey())]))
                    }

                    if(it.e.contains(u(getDocTypeKey()))){
                        mso.docType=(it.d[u(getDocTypeKey())].toString())
                    }
                }
            }
        }

        return mso

    }

    private fun parseDeviceKey(coseKey: f?): COSEKey? {
        var key: f? = null
        VSDKLogger.dLog(
            logTag,
            "devicekey ${coseKey}",
                LogType.RESERVED
            )
        // The device key may arrive as d bytes, which are decoded and their first item taken, or
        // as the item itself.
        if (coseKey is d) {//parse
            key = CBORUtility.decode(coseKey.c())?.get(0)
        } else {
            key = coseKey
        }
        VSDKLogger.dLog(
            logTag,
            "devicekey2 ${key}",
            LogType.RESERVED
        )
        // When the item is c, only its first element is used. A first element that is not k gives
        // null.
        if (key is c) {//cosekey
            val coseKeyMap = key.d[0] as? k
            VSDKLogger.dLog(
                logTag,
                "devicekey cose key  ${coseKeyMap}",
                LogType.RESERVED
            )
            return coseKeyMap?.let { CoseKeyUtils.toCoseKey(it) }
        } else if (key is k) {
            return CoseKeyUtils.toCoseKey(key)
        }
        // Any other shape yields null rather than an error.
        return null
    }

    /**
     * Returns an empty map for null input. Entries whose value is not d are dropped, and keys are
     * stored as strings.
     */
    open fun decodeValueDigests(valueDigests: k?): HashMap<Any, ByteArray> {
        val valueDigestsMap = hashMapOf<Any, ByteArray>()
        valueDigests?.let { map ->
            for(attribute in map.e){
                val attributeDigests = map.c(attribute)
                if (attributeDigests is d) {
                    valueDigestsMap[attribute.toString()] = attributeDigests.c()
                }
            }
        }

        return valueDigestsMap
    }

    /**
     * The key getters are open so a subclass can read the same structure under different key
     * names.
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
