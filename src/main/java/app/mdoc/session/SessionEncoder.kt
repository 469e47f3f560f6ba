package app.mdoc.session

import android.content.Context

import app.error.ErrorManager

import dramevik.verify.sdk.common.cbor.addTaggedBstr
import dramevik.verify.sdk.common.cbor.encodeToHex
import dramevik.verify.sdk.common.cbor.getCborEncoded
import dramevik.verify.sdk.common.error.model.ErrorType
import dramevik.verify.sdk.common.logger.LogType
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.common.model.api.ApiConfigs
import dramevik.verify.sdk.common.model.api.AttributeInfo
import dramevik.verify.sdk.common.model.api.MIDRequestParam
import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel
import dramevik.verify.sdk.security.model.ECKeyPair
import dramevik.verify.sdk.terminal.VIDUtils
import dramevik.verify.sdk.terminal.readerauth.ReaderAuthAlgorithm
import dramevik.verify.sdk.terminal.readerauth.ReaderAuthSign
import dramevik.verify.sdk.terminal.readerauth.ReaderAuthSignerCallback
import dramevik.verify.sdk.versionmodel.base.AbstractEncoder
import dramevik.verify.sdk.versionmodel.session.SESSIONKey

import `j2$e`.a.a.a
import `j2$e`.a.a.d
import `j2$e`.a.a.e.c
import `j2$e`.a.a.h.f
import `j2$e`.a.a.h.g
import `j2$e`.a.a.h.h
import `j2$e`.a.a.h.q
import `j2$e`.a.a.h.u
import `j2$e`.a.a.h.v

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.security.PublicKey

import z5.b.c.q.i

abstract class SessionEncoder(
    ecKeyPair: ECKeyPair?,
    mdlPublicKey: PublicKey?,
    val deviceEngagement: DeviceEngagementModel?,
    val sessionKeyProvider: SESSIONKey?
) : AbstractEncoder(ecKeyPair, mdlPublicKey) {

    var context: Context? = null

    /**
     * CDDL element names
     */
    protected val readerKeyName = "ReaderKey"

    private var testOnly : Boolean = false

    private val dataName = "Data"
    private val docRequestsName = "DocRequests"
    private val versionName = "Version"
    private val itemsRequestName = "ItemsRequest"
    private val docTypeName = "DocType"
    private val requestInfoName = "RequestInfo"
    private val nameSpacesName = "NameSpaces"
    private val readerAuthName = "ReaderAuth"
    private var readerAuthPair: Pair<ReaderAuthSignerCallback, ReaderAuthAlgorithm>? = null

    abstract fun resolveName(paramName: String): String

    override fun doEncode(objectToEncode: Any?): Any {
        objectToEncode as ApiConfigs?
        if (objectToEncode == null)
            // A null config encodes to an empty array, not null.
            return ByteArray(0)
        val presentationDefinitionId = objectToEncode.version()
        val nameSpaceList = objectToEncode.requestParams()

        val itemsRequest = buildItemsRequest(presentationDefinitionId, nameSpaceList) { docType ->
            objectToEncode.requestInfo(docType)
        }

        return itemsRequest
    }

    override fun doEncrypt(objectToEncrypt: Any?): Any? {
        var encryptedSessionData = objectToEncrypt as ByteArray?

        if(testOnly) {
            VSDKLogger.d(tagName(), "isTestOnly=$testOnly, return without encrypt")
        } else {
            VSDKLogger.dLog(tagName(), "MDL.pub ${mdlPubKey?.encoded.encodeToHex()}", LogType.RESERVED)

            // IV: zero bytes with the next session counter in the last byte
            val iv = ByteArray(12)
            // The last IV byte is the next session counter, truncated to a byte. A counter of 0
            // gives ...00 01, and a counter of 255 wraps to ...00 00.
            iv[iv.size - 1] = (1 + getSessionCounter()).toByte()

            val sessionData = encryptedSessionData
            // A null input still produces an establishment map, with Data set to null.
            val encryptedData: ByteArray? = if (sessionData == null) {
                null
            } else {
                try {
                    val cipher = z5.b.c.p.a(z5.b.c.m.a())
                    val params = z5.b.c.q.a(
                        i(sessionKey),
                        128, iv, null
                    )
                    cipher.g(true, params)
                    //Encrypted data:
                    val output = ByteArray(cipher.f(sessionData.size))
                    val retLen =
                        cipher.k(
                            sessionData,
                            0,
                            sessionData.size,
                            output,
                            0
                        )
                    cipher.b(output, retLen)
                    output
                } catch (e: IllegalArgumentException) {
                    VSDKLogger.dTroubleshoot("Encrypter", e.message.toString(), e)
                    null
                } catch (e: RuntimeException) {
                    VSDKLogger.dTroubleshoot("Encrypter", e.message.toString(), e)
                    null
                }
            }

            // The return value is the encoded map of ReaderKey and Data, not the bare ciphertext.
            encryptedSessionData = buildEstablishmentMap(rdrKeyPair?.toCOSEKeyCbor, encryptedData)

            VSDKLogger.dLogPII(tagName(), "sessionEstablishment: ${encryptedSessionData.encodeToHex()}")
        }

        return encryptedSessionData
    }

    /**
     * Returns null when there is no session key provider.
     */
    override fun generateKey(): ByteArray? {
        return sessionKeyProvider?.deriveSessionKey(rdrKeyPair?.privateKey, mdlPubKey)
    }

    override fun encode(objectToEncode: Any?): Any? {
        objectToEncode as ApiConfigs?
        readerAuthPair = objectToEncode?.getReaderAuthSignerCallback()
        return super.encode(objectToEncode) as ByteArray?
    }

    fun encodeTestOnly(objectToEncode: ApiConfigs?, isTestOnly : Boolean) : ByteArray? {
        // The flag persists. Later encode calls also skip encryption until this is called again
        // with false.
        testOnly = isTestOnly
        readerAuthPair = objectToEncode?.getReaderAuthSignerCallback()
        return super.encode(objectToEncode) as ByteArray?
    }

    open fun buildReaderAuthentication() : f {
        val keyCose = rdrKeyPair?.toCOSEKeyCbor
        val arrayBuilder = a().b()
        arrayBuilder.e(deviceEngagement?.deEncodedBytes)
        arrayBuilder.c(keyCose)
        return arrayBuilder.h().b.first()
    }

    /**
     * Drops namespaces with an empty parameter set. The result is a HashMap, so the caller's entry
     * order is not kept.
     */
    fun removeEmptyEntries(namspaceMap: Map<String, Set<MIDRequestParam>>): Map<String, Set<MIDRequestParam>> {
        val noEmptyEntries = hashMapOf<String, Set<MIDRequestParam>>()
        for (entry in namspaceMap.entries) {
            if (entry.value.isNotEmpty()) {
                noEmptyEntries[entry.key] = entry.value
            }
        }
        return noEmptyEntries
    }

    fun textKey (key:String): f {
        return u(key)
    }

    /**
     * Signs ["ReaderAuthentication", [device engagement bytes, reader COSE key], itemsRequest].
     * The signer callback gets the signature structure, not the raw request.
     */
    open fun signReaderAuth(itemsRequest: f?, encodedReaderAuthAlgo: ByteArray?, docType:String): ReaderAuthSign? {
        val mapBuilder = a().b()
        mapBuilder.d("ReaderAuthentication")
        mapBuilder.c(buildReaderAuthentication())
        mapBuilder.c(itemsRequest)
        val readerAuth = mapBuilder.h().b.first()
        val readerAuthBytes = toCborBytes(readerAuth)

        val signatureStructure = VIDUtils.makeReaderAuthSignStructure(readerAuthBytes, encodedReaderAuthAlgo)
        VSDKLogger.dLog(tagName(), "ReaderAuth signatureStructure:${signatureStructure.encodeToHex()}")
        return getReaderAuthSignerCallback()?.doSignItemRequest(signatureStructure, docType )
    }

    open fun toCborBytes(dataItem: f?): ByteArray? {
        return dataItem?.getCborEncoded()
    }

    /**
     * Only these two British spellings are rewritten. All other names pass through unchanged.
     */
    open fun mapParamName(paramName:String):String {
        return when (paramName) {
            "eye_colour" -> "eye_color"
            "hair_colour" -> "hair_color"
            else -> paramName
        }
    }

    open fun addNameSpaces(cborMap: c<*>, paramsMap:Map<String, Collection<MIDRequestParam>>) {
        for (entry in paramsMap.entries) {
            val namSpace = entry.key
            val mapToEncode = entry.value
            val resolvedNameSpace = resolveName(namSpace)
            // Empty collections are skipped here as well, so no empty namespace map is ever
            // written.
            if (mapToEncode.isNotEmpty()) {
                val itemsMap =  cborMap.h(resolvedNameSpace)
                mapToEncode.forEach { mapParam ->
                    itemsMap.d(mapParamName(mapParam.paramName()))
                }
                itemsMap.h()
            }
        }
    }

    private fun getReaderAuthSignerCallback(): ReaderAuthSignerCallback? {
        return readerAuthPair?.first
    }

    private fun addReaderAuth(mapBuilder: c<*>, itemsRequest:f?, docType: String, readerAuthKey: String) {
        val readerAuthAlgo = readerAuthPair?.second?.asCBOR()
        val readerAuthCallback = getReaderAuthSignerCallback()

        // A missing callback or algorithm is not an error. The request is built without a
        // ReaderAuth entry.
        if (readerAuthCallback == null || readerAuthAlgo == null) {
            VSDKLogger.dLog(
                tagName(),
                "insufficient parameters are supplied in setReaderAuthCallback; " +
                        "callback=$readerAuthCallback, readerAuthAlgo=${readerAuthAlgo.encodeToHex()}. " +
                        "continue without reader authentication..."
            )
            context?.let { context ->
                VSDKLogger.dTroubleshoot(tagName(), "${ErrorManager.buildErrorForType(
                    ErrorType.SDK, 310, context)}")
            }
            return
        }

        val readerAuthSign = signReaderAuth(itemsRequest, readerAuthAlgo, docType)
        val sign = readerAuthSign?.signature
        // A null signature also leaves ReaderAuth out rather than aborting the request.
        if (sign == null) {
            VSDKLogger.dTroubleshoot(
                tagName(),
                "readerAuthSign is null." +
                        "continue without reader authentication..."
            )
        } else {
            // Element order is fixed: algorithm header bytes, header map holding the certificate,
            // a null payload, then the signature.
            val readerAuthArray = a().b()
            readerAuthArray.e(readerAuthAlgo)
            val headerMap = readerAuthArray.g()
            headerMap.d(v(33L), readerAuthSign.getX509Certificate())
            readerAuthArray.e(null as ByteArray?)
            readerAuthArray.e(sign)
            val readerAuth = readerAuthArray.h().b.first()
            mapBuilder.d(textKey(readerAuthKey), readerAuth)
        }
    }

    open fun addDocRequest(mapBuilder: c<*>, docType: String, namspaceMap: Map<String, Set<MIDRequestParam>>, requestInfo: Map<String, Any>?) {
        val cbf = a().c()
        cbf.e(
            docTypeName,
            resolveName(docType)
        )

        //Create RequestInfo Map
        val requestInfoJ = cbf.i(requestInfoName)
        requestInfo?.let {
            for ((key, value) in requestInfo) {
                putValue(requestInfoJ, key, value)
            }
        }

        //Create Namespaces Map
        val nameSpacesJ = requestInfoJ.a.i(nameSpacesName)
        addNameSpaces(nameSpacesJ, removeEmptyEntries(namspaceMap))

        //Add "ItemsRequest" Key
        val itemsRequest = nameSpacesJ.a.a.b.first()
        mapBuilder.d(textKey(itemsRequestName), itemsRequest)

        //Add "ReaderAuth" Key
        addReaderAuth(mapBuilder, itemsRequest, docType, readerAuthName)
    }

    open fun buildEstablishmentMap(eReaderKey: f?, data: ByteArray?): ByteArray {
        val cborMap = a().c()
        cborMap.d(
            textKey(readerKeyName),
            eReaderKey
        )
        // Data may be null when there was no input or encryption failed.
        cborMap.g(dataName, data)

        return cborMap.a.b.first().getCborEncoded()
    }

    private fun buildItemsRequest(presentationDefinitionId: String?, namespaceMapWithDocType: Map<String, Map<String, Set<MIDRequestParam>>>, requestInfo: (String) -> Map<String, Any>?) : ByteArray {

        val cborMap = a().c()
        cborMap.e(versionName, presentationDefinitionId)

        val cborMapJ = cborMap.h(docRequestsName)

        for ((docType, namSpacesMap) in namespaceMapWithDocType) {
            VSDKLogger.dLogPII(tagName(), "NameSpacesMap Received $namSpacesMap")
            val namSpacesMapWithOutEmptyEntries = removeEmptyEntries(namSpacesMap)
            VSDKLogger.dLogPII(
                tagName(),
                "NameSpacesMap After remove empty $namSpacesMapWithOutEmptyEntries"
            )

            // Each docType gets its own entry in the DocRequests array, in the iteration order of
            // the incoming map.
            val docRequestMap = cborMapJ.g()
            addDocRequest(docRequestMap, resolveName(docType), namSpacesMapWithOutEmptyEntries, requestInfo(
                resolveName(docType)
            ))
        }

        val itemsRequest = cborMapJ.h().a.b.first()

        val itemsRequestCBOR = itemsRequest.getCborEncoded()
        VSDKLogger.printLog("N1677 ${("sessionEstablishment Unencrypted: ${itemsRequestCBOR.encodeToHex()} ")}")
        // The tag uses the same next counter value that the IV will carry.
        VSDKLogger.dLog(
            "RequestDataHex" + (1 + getSessionCounter()),
            "sessionEstablishment Unencrypted: ${itemsRequestCBOR.encodeToHex()}"
        )
        return itemsRequestCBOR
    }

    /**
     * Values of any other type are dropped without notice. An Int is not a Long here, so it never
     * reaches the Long branch.
     */
    open fun putValue(mapBuilder: c<*>, key: String, value: Any) {
        when (value) {
            is String -> {
                mapBuilder.e(key, value)
            }
            is f -> {
                mapBuilder.d(textKey(key), value)
            }
            is Long -> {
                mapBuilder.d(u(key), mapBuilder.a(value))
            }

            is Double -> {
                mapBuilder.d(u(key), g(value))
            }

            is Float -> {
                // Use half precision only if it round-trips. For example, 1.5f encodes as half and
                // decodes back equal, but 0.1f does not, so it goes out as single precision. A
                // decode error also falls back to single precision.
                val floatValue = value.toFloat()
                val keyItem = u(key)
                // Half precision is used only when the value survives an encode/decode round trip
                var halfPrecisionEnough = false
                try {
                    val outputStream = ByteArrayOutputStream()
                    `j2$e`.a.a.g.e(null, outputStream).f(h(floatValue))
                    val encoded = outputStream.toByteArray()
                    val inputStream = ByteArrayInputStream(encoded)
                    val decoder = `j2$e`.a.a.f.e(null, inputStream)
                    if (inputStream.read() == -1) {
                        throw d("unexpected end of stream")
                    }
                    if (floatValue == decoder.g().e) {
                        halfPrecisionEnough = true
                    }
                } catch (exception: d) {
                }
                mapBuilder.d(keyItem, if (halfPrecisionEnough) h(floatValue) else q(floatValue))
            }

            is ByteArray -> {
                mapBuilder.g(key, value)
            }

            is Boolean -> {
                mapBuilder.f(key, value)
            }

            is Collection<*> ->  {
                val infoMap = a()
                // Items that are not AttributeInfo group under a null namespace. A null
                // isMandatory is written as presence true.
                val attributesByNamespace = value.groupBy { (it as? AttributeInfo)?.namespace }
                val namespacesMap = infoMap.c()
                for ((namespace, attributes) in attributesByNamespace) {
                    val attributesMap = namespacesMap.i(namespace)
                    for (attribute in attributes) {
                        val info = attribute as? AttributeInfo
                        val attributeMap = attributesMap.i(info?.attributeIdentifier)
                        attributeMap.f("presence", info?.isMandatory ?: true)
                    }
                }
                val cborData = infoMap.b.first().getCborEncoded()
                // The info map is wrapped as a tagged byte string and passed through putValue
                // again. If wrapping returns null, the key is left out.
                val taggedBstr = cborData.addTaggedBstr()
                if(taggedBstr != null) putValue(mapBuilder, key, taggedBstr)
            }
        }
    }
}
