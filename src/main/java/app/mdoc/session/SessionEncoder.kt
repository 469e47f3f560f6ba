/*
 * Builds the CBOR request that a reader sends to open a session and wraps it for sending. doEncode
 * turns an ApiConfigs into a Version plus DocRequests map, with one ItemsRequest per doc type and,
 * when a signer callback and algorithm are set, a ReaderAuth signature over it. doEncrypt seals
 * those bytes with AES-GCM under the key from generateKey and places them with the reader's COSE
 * key in an establishment map. encode and encodeRequest must store the reader-auth pair, and
 * encodeRequest the test flag, before they delegate to the base encode, because the build and
 * encrypt steps read that shared state.
 */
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

import co.nstant.`in`.cbor.CborBuilder
import co.nstant.`in`.cbor.CborException
import co.nstant.`in`.cbor.builder.MapBuilder
import co.nstant.`in`.cbor.decoder.HalfPrecisionFloatDecoder
import co.nstant.`in`.cbor.encoder.HalfPrecisionFloatEncoder
import co.nstant.`in`.cbor.model.DataItem
import co.nstant.`in`.cbor.model.DoublePrecisionFloat
import co.nstant.`in`.cbor.model.HalfPrecisionFloat
import co.nstant.`in`.cbor.model.SinglePrecisionFloat
import co.nstant.`in`.cbor.model.UnicodeString
import co.nstant.`in`.cbor.model.UnsignedInteger

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.security.PublicKey

import org.bouncycastle.crypto.engines.AESEngine
import org.bouncycastle.crypto.modes.GCMBlockCipher
import org.bouncycastle.crypto.params.AEADParameters
import org.bouncycastle.crypto.params.KeyParameter

/**
 * Subclasses supply resolveName, which turns doc types and namespaces into the names written into
 * the CBOR; the key pair and public key passed to the base class are read here as rdrKeyPair and
 * mdlPubKey.
 */
abstract class SessionEncoder(
    ecKeyPair: ECKeyPair?,
    mdlPublicKey: PublicKey?,
    val deviceEngagement: DeviceEngagementModel?,
    val sessionKeyProvider: SESSIONKey?
) : AbstractEncoder<Any?, Any?>(ecKeyPair, mdlPublicKey) {

    /**
     * Only addReaderAuth reads this; while it is null the troubleshooting error for a skipped
     * reader authentication is not built.
     */
    var context: Context? = null

    /**
     * CDDL element names
     */
    protected val readerKeyName = "ReaderKey"

    /**
     * Only encodeRequest sets this, and encode leaves it as last set; while true, doEncrypt
     * returns its input unchanged.
     */
    private var testOnly : Boolean = false

    private val dataName = "Data"
    private val docRequestsName = "DocRequests"
    private val versionName = "Version"
    private val itemsRequestName = "ItemsRequest"
    private val docTypeName = "DocType"
    private val requestInfoName = "RequestInfo"
    private val nameSpacesName = "NameSpaces"
    private val readerAuthName = "ReaderAuth"
    /**
     * Copied from ApiConfigs on each encode or encodeRequest call; if the pair, its callback or
     * its algorithm is null, addReaderAuth leaves ReaderAuth out.
     */
    private var readerAuthPair: Pair<ReaderAuthSignerCallback?, ReaderAuthAlgorithm>? = null

    abstract fun resolveName(paramName: String): String

    /**
     * A null config yields an empty byte array; otherwise the version and request params go to
     * buildItemsRequest, and the lambda fetches requestInfo for each doc type after resolveName.
     */
    override fun doEncode(objectToEncode: Any?): Any {
        objectToEncode as ApiConfigs?
        if (objectToEncode == null)
            return ByteArray(0)
        val presentationDefinitionId = objectToEncode.version()
        val nameSpaceList = objectToEncode.requestParams()

        val itemsRequest = buildItemsRequest(presentationDefinitionId, nameSpaceList) { docType ->
            objectToEncode.requestInfo(docType) as Map<String, Any>?
        }

        return itemsRequest
    }

    /**
     * Unless testOnly is set, the input bytes are encrypted and the result, or null if encryption
     * failed, is wrapped by buildEstablishmentMap, so the method returns a map even when there is
     * no ciphertext.
     */
    override fun doEncrypt(objectToEncrypt: Any?): Any? {
        var encryptedSessionData = objectToEncrypt as ByteArray?

        if(testOnly) {
            VSDKLogger.d(tagName(), "isTestOnly=$testOnly, return without encrypt")
        } else {
            VSDKLogger.dLog(tagName(), "MDL.pub ${mdlPubKey?.encoded.encodeToHex()}", LogType.RESERVED)

            // IV: zero bytes with the next session counter in the last byte
            val iv = ByteArray(12)
            // With a session counter of 0 the IV is eleven zero bytes then 1; toByte keeps only
            // the low eight bits of the sum.
            iv[iv.size - 1] = (1 + getSessionCounter()).toByte()

            val sessionData = encryptedSessionData
            // Null input skips the cipher, and the map is built with a null Data entry.
            val encryptedData: ByteArray? = if (sessionData == null) {
                null
            } else {
                try {
                    val cipher = GCMBlockCipher(AESEngine())
                    // 128-bit authentication tag and no associated data.
                    val params = AEADParameters(
                        KeyParameter(sessionKey),
                        128, iv, null
                    )
                    cipher.init(true, params)
                    //Encrypted data:
                    val output = ByteArray(cipher.getOutputSize(sessionData.size))
                    val retLen =
                        cipher.processBytes(
                            sessionData,
                            0,
                            sessionData.size,
                            output,
                            0
                        )
                    cipher.doFinal(output, retLen)
                    output
                } catch (e: IllegalArgumentException) {
                    VSDKLogger.dTroubleshoot("Encrypter", e.message.toString(), e)
                    null
                } catch (e: RuntimeException) {
                    VSDKLogger.dTroubleshoot("Encrypter", e.message.toString(), e)
                    null
                }
            }

            encryptedSessionData = buildEstablishmentMap(rdrKeyPair?.toCOSEKeyCbor, encryptedData)

            VSDKLogger.dLogPII(tagName(), "sessionEstablishment: ${encryptedSessionData.encodeToHex()}")
        }

        return encryptedSessionData
    }

    /**
     * Returns null when no key provider is set; otherwise the provider combines the reader private
     * key with the mdoc public key.
     */
    override fun generateKey(): ByteArray? {
        return sessionKeyProvider?.deriveSessionKey(rdrKeyPair?.privateKey, mdlPubKey)
    }

    /**
     * Stores the signer pair before the base encode runs, because the doc requests that encode
     * builds read it in addReaderAuth.
     */
    override fun encode(objectToEncode: Any?): Any? {
        objectToEncode as ApiConfigs?
        readerAuthPair = objectToEncode?.readerAuthSignerCallback
        return super.encode(objectToEncode) as ByteArray?
    }

    /**
     * Same as encode, but also sets testOnly, which decides whether doEncrypt encrypts.
     */
    fun encodeRequest(objectToEncode: ApiConfigs?, isTestOnly : Boolean) : ByteArray? {
        testOnly = isTestOnly
        readerAuthPair = objectToEncode?.readerAuthSignerCallback
        return super.encode(objectToEncode) as ByteArray?
    }

    /**
     * Two-element array of the device engagement bytes and the reader COSE key; it is embedded in
     * the data that signReaderAuth signs.
     */
    open fun buildReaderAuthentication() : DataItem {
        val keyCose = rdrKeyPair?.toCOSEKeyCbor
        val arrayBuilder = CborBuilder().addArray()
        arrayBuilder.add(deviceEngagement?.deEncodedBytes)
        arrayBuilder.add(keyCose)
        return arrayBuilder.end().build().first()
    }

    /**
     * Returns a new HashMap, so input order is not kept; {"a": {}, "b": {p}} becomes {"b": {p}}.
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

    fun textKey (key:String): DataItem {
        return UnicodeString(key)
    }

    /**
     * Signs the CBOR bytes of ["ReaderAuthentication", buildReaderAuthentication(), itemsRequest]
     * after VIDUtils wraps them with the algorithm bytes; returns null when no callback is set.
     */
    open fun signReaderAuth(itemsRequest: DataItem?, encodedReaderAuthAlgo: ByteArray?, docType:String): ReaderAuthSign? {
        val mapBuilder = CborBuilder().addArray()
        mapBuilder.add("ReaderAuthentication")
        mapBuilder.add(buildReaderAuthentication())
        mapBuilder.add(itemsRequest)
        val readerAuth = mapBuilder.end().build().first()
        val readerAuthBytes = toCborBytes(readerAuth)

        val signatureStructure = VIDUtils.makeReaderAuthSignStructure(readerAuthBytes, encodedReaderAuthAlgo)
        VSDKLogger.dLog(tagName(), "ReaderAuth signatureStructure:${signatureStructure.encodeToHex()}")
        return getReaderAuthSignerCallback()?.doSignItemRequest(signatureStructure, docType )
    }

    open fun toCborBytes(dataItem: DataItem?): ByteArray? {
        return dataItem?.getCborEncoded()
    }

    /**
     * Renames the two listed element names and passes every other name through unchanged.
     */
    open fun mapParamName(paramName:String):String {
        return when (paramName) {
            "eye_colour" -> "eye_color"
            "hair_colour" -> "hair_color"
            else -> paramName
        }
    }

    /**
     * Writes one array of element names per namespace under its resolved name; empty collections
     * get no key, and names follow the collection's iteration order.
     */
    open fun addNameSpaces(cborMap: MapBuilder<*>, paramsMap:Map<String, Collection<MIDRequestParam>>) {
        for (entry in paramsMap.entries) {
            val namSpace = entry.key
            val mapToEncode = entry.value
            val resolvedNameSpace = resolveName(namSpace)
            if (mapToEncode.isNotEmpty()) {
                val itemsMap =  cborMap.putArray(resolvedNameSpace)
                mapToEncode.forEach { mapParam ->
                    itemsMap.add(mapParamName(mapParam.paramName()))
                }
                itemsMap.end()
            }
        }
    }

    protected fun getReaderAuthSignerCallback(): ReaderAuthSignerCallback? {
        return readerAuthPair?.first
    }

    /**
     * Adds nothing when the callback, the algorithm or the returned signature is missing, so the
     * request is still built without reader authentication.
     */
    protected fun addReaderAuth(mapBuilder: MapBuilder<*>, itemsRequest:DataItem?, docType: String, readerAuthKey: String) {
        val readerAuthAlgo = readerAuthPair?.second?.asCBOR()
        val readerAuthCallback = getReaderAuthSignerCallback()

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
        if (sign == null) {
            VSDKLogger.dTroubleshoot(
                tagName(),
                "readerAuthSign is null." +
                        "continue without reader authentication..."
            )
        } else {
            // Builds a four-element array: algorithm bytes, a header map holding the certificate,
            // a null payload and the signature.
            val readerAuthArray = CborBuilder().addArray()
            readerAuthArray.add(readerAuthAlgo)
            val headerMap = readerAuthArray.addMap()
            headerMap.put(UnsignedInteger(33L), readerAuthSign.x509Certificate)
            readerAuthArray.add(null as ByteArray?)
            readerAuthArray.add(sign)
            val readerAuth = readerAuthArray.end().build().first()
            mapBuilder.put(textKey(readerAuthKey), readerAuth)
        }
    }

    /**
     * Writes a map with DocType, RequestInfo and NameSpaces, puts it under ItemsRequest, then
     * signs that same DataItem for ReaderAuth, so changes to the map also change the signed
     * content.
     */
    open fun addDocRequest(mapBuilder: MapBuilder<*>, docType: String, namspaceMap: Map<String, Set<MIDRequestParam>>, requestInfo: Map<String, Any>?) {
        val cbf = CborBuilder().addMap()
        cbf.put(
            docTypeName,
            resolveName(docType)
        )

        //Create RequestInfo Map
        val requestInfoJ = cbf.putMap(requestInfoName)
        requestInfo?.let {
            for ((key, value) in requestInfo) {
                putValue(requestInfoJ, key, value)
            }
        }

        //Create Namespaces Map
        val nameSpacesJ = requestInfoJ.end().putMap(nameSpacesName)
        addNameSpaces(nameSpacesJ, removeEmptyEntries(namspaceMap))

        //Add "ItemsRequest" Key
        val itemsRequest = nameSpacesJ.end().end().build().first()
        mapBuilder.put(textKey(itemsRequestName), itemsRequest)

        //Add "ReaderAuth" Key
        addReaderAuth(mapBuilder, itemsRequest, docType, readerAuthName)
    }

    /**
     * Encodes {"ReaderKey": key, "Data": bytes}; either value may be null.
     */
    open fun buildEstablishmentMap(eReaderKey: DataItem?, data: ByteArray?): ByteArray {
        val cborMap = CborBuilder().addMap()
        cborMap.put(
            textKey(readerKeyName),
            eReaderKey
        )
        cborMap.put(dataName, data)

        return cborMap.end().build().first().getCborEncoded()
    }

    /**
     * Produces {Version, DocRequests: [...]}, adding one entry to the DocRequests array for each
     * doc type in the map, with empty namespace sets removed first.
     */
    private fun buildItemsRequest(presentationDefinitionId: String?, namespaceMapWithDocType: Map<String, Map<String, Set<MIDRequestParam>>>, requestInfo: (String) -> Map<String, Any>?) : ByteArray {

        val cborMap = CborBuilder().addMap()
        cborMap.put(versionName, presentationDefinitionId)

        val cborMapJ = cborMap.putArray(docRequestsName)

        for ((docType, namSpacesMap) in namespaceMapWithDocType) {
            VSDKLogger.dLogPII(tagName(), "NameSpacesMap Received $namSpacesMap")
            val namSpacesMapWithOutEmptyEntries = removeEmptyEntries(namSpacesMap)
            VSDKLogger.dLogPII(
                tagName(),
                "NameSpacesMap After remove empty $namSpacesMapWithOutEmptyEntries"
            )

            val docRequestMap = cborMapJ.addMap()
            addDocRequest(docRequestMap, resolveName(docType), namSpacesMapWithOutEmptyEntries, requestInfo(
                resolveName(docType)
            ))
        }

        val itemsRequest = cborMapJ.end().end().build().first()

        val itemsRequestCBOR = itemsRequest.getCborEncoded()
        VSDKLogger.printLog("N1677 ${("sessionEstablishment Unencrypted: ${itemsRequestCBOR.encodeToHex()} ")}")
        // The log tag carries the next session counter, the same value that doEncrypt puts in the
        // IV.
        VSDKLogger.dLog(
            "RequestDataHex" + (1 + getSessionCounter()),
            "sessionEstablishment Unencrypted: ${itemsRequestCBOR.encodeToHex()}"
        )
        return itemsRequestCBOR
    }

    /**
     * Chooses the CBOR type from the runtime type of the value; a value of any type not listed
     * adds no entry.
     */
    open fun putValue(mapBuilder: MapBuilder<*>, key: String, value: Any) {
        when (value) {
            is String -> {
                mapBuilder.put(key, value)
            }
            is DataItem -> {
                mapBuilder.put(textKey(key), value)
            }
            is Long -> {
                mapBuilder.put(key, value)
            }

            is Double -> {
                mapBuilder.put(UnicodeString(key), DoublePrecisionFloat(value))
            }

            is Float -> {
                // Half precision is chosen only when the value survives the round trip exactly:
                // 1.5f stays half precision, 0.1f falls back to single precision.
                val floatValue = value.toFloat()
                val keyItem = UnicodeString(key)
                // Half precision is used only when the value survives an encode/decode round trip
                var halfPrecisionEnough = false
                try {
                    val outputStream = ByteArrayOutputStream()
                    HalfPrecisionFloatEncoder(null, outputStream).encode(HalfPrecisionFloat(floatValue))
                    val encoded = outputStream.toByteArray()
                    val inputStream = ByteArrayInputStream(encoded)
                    val decoder = HalfPrecisionFloatDecoder(null, inputStream)
                    // The decoder takes the initial byte as an argument, so it is read here first,
                    // and an empty stream is treated as a CBOR error.
                    val initialByte = inputStream.read()
                    if (initialByte == -1) {
                        throw CborException("unexpected end of stream")
                    }
                    if (floatValue == decoder.decode(initialByte).value) {
                        halfPrecisionEnough = true
                    }
                } catch (exception: CborException) {
                }
                mapBuilder.put(keyItem, if (halfPrecisionEnough) HalfPrecisionFloat(floatValue) else SinglePrecisionFloat(floatValue))
            }

            is ByteArray -> {
                mapBuilder.put(key, value)
            }

            is Boolean -> {
                mapBuilder.put(key, value)
            }

            is Collection<*> ->  {
                val infoMap = CborBuilder()
                // Elements that are not AttributeInfo fall into a null-namespace group, and their
                // presence defaults to true, as does a null isMandatory.
                val attributesByNamespace = value.groupBy { (it as? AttributeInfo)?.namespace }
                val namespacesMap = infoMap.addMap()
                for ((namespace, attributes) in attributesByNamespace) {
                    val attributesMap = namespacesMap.putMap(namespace)
                    for (attribute in attributes) {
                        val info = attribute as? AttributeInfo
                        val attributeMap = attributesMap.putMap(info?.attributeIdentifier)
                        attributeMap.put("presence", info?.isMandatory ?: true)
                    }
                }
                val cborData = infoMap.build().first().getCborEncoded()
                // The encoded map is wrapped by addTaggedBstr and passed back through putValue,
                // where the DataItem branch stores it; a null result leaves the key out.
                val taggedBstr = cborData.addTaggedBstr()
                if(taggedBstr != null) putValue(mapBuilder, key, taggedBstr)
            }
        }
    }
}
