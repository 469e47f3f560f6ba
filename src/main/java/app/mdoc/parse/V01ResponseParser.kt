/*
 * Reads a decoded CBOR device response into a V01ResponseModel by walking the top-level
 * "documents" array, where each entry is a map from docType to that document's sections. For each
 * docType, addDocument builds a ResponseData from the issuerSigned, deviceSigned and errors
 * sub-maps, hands each one to its own parser, and stores the result in docTypesMap. decodedMap and
 * resultModel are state held in ResponseParser. Subclasses swap in other parsers by overriding the
 * parse methods, or change the whole per-document step by overriding addDocument.
 */
package app.mdoc.parse

import app.mdl.response.ResponseParser
import dramevik.verify.sdk.common.cbor.encodeToHex
import dramevik.verify.sdk.common.cbor.getCborEncoded
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.datatransfer.response.model.DeviceSigned
import dramevik.verify.sdk.datatransfer.response.model.Errors
import dramevik.verify.sdk.datatransfer.response.model.ISOResponseModel
import dramevik.verify.sdk.datatransfer.response.model.IssuerSigned
import dramevik.verify.sdk.versionmodel.model.V01ResponseModel
import co.nstant.`in`.cbor.model.Array as CborArray
import co.nstant.`in`.cbor.model.Map as CborMap
import co.nstant.`in`.cbor.model.UnicodeString

open class V01ResponseParser : ResponseParser() {
    val versionKeyName = "version"
    val documentsKey = "documents"
    val issuerSignedKey = "issuerSigned"
    val deviceSignedKey = "deviceSigned"
    val statusKey = "status"
    val errorsKey = "errors"

    override fun getVersionKey(): String = versionKeyName
    /**
     * The error key reported to the base parser is "status", not the per-document "errors" key.
     */
    override fun getErrorKey(): String = statusKey

    override fun initResultModel() {
        resultModel = V01ResponseModel()
    }

    override fun parseDocuments() {
        VSDKLogger.dLogPII(tagName(), "*Response Received $decodedMap")
        // A "documents" value that is not a CBOR array becomes null here, which leads to the 400
        // error below.
        var isDocument: CborArray? = decodedMap?.get(UnicodeString(documentsKey)) as? CborArray
        var isMapResponse = false
        isDocument?.dataItems?.let { documentsList ->
            for (item in documentsList) {
                if (item is CborMap) {
                    val documents = item
                    // Each key of an entry map names a docType, so one entry can carry several
                    // documents. map is used only for its side effects.
                    documents.keys.map { docTypeSet ->
                        val docType = docTypeSet.toString()
                        val jsonResponse =
                            documents[UnicodeString(docTypeSet.toString())] as? CborMap
                        val issuerSignedMap: CborMap? = jsonResponse?.get(UnicodeString(issuerSignedKey)) as? CborMap
                        val deviceSignedMap: CborMap? = jsonResponse?.get(UnicodeString(deviceSignedKey)) as? CborMap
                        val errorsMap: CborMap? = jsonResponse?.get(UnicodeString(errorsKey)) as? CborMap
                        // addDocument uses put, so a docType that appears again later replaces the
                        // earlier ResponseData.
                        addDocument(docType, issuerSignedMap, deviceSignedMap, errorsMap)
                    }
                }
            }
            // Set as soon as the array exists, even if it is empty or holds no maps, so an empty
            // array is not treated as an error.
            isMapResponse = true
        }
        if (!isMapResponse) {
            VSDKLogger.dLog(tagName(),"Parsing Error")
            // Only a missing or non-array "documents" gets here. The !! throws if initResultModel
            // has not set resultModel.
            resultModel!!.error = 400
        }
    }

    open fun addDocument(docType: String, issuerSignedMap: CborMap?, deviceSignedMap: CborMap?, errorsMap: CborMap?) {
        val responseData = ISOResponseModel.ResponseData()
        // An absent section is logged as the hex encoding of null.
        VSDKLogger.dLogPII(tagName(), "issuersignedMap map=" + (issuerSignedMap?.getCborEncoded()).encodeToHex())
        VSDKLogger.dLogPII(tagName(), "deviceSignedMap map=" + (deviceSignedMap?.getCborEncoded()).encodeToHex())
        VSDKLogger.dLogPII(tagName(), "documents errorsMap map=" + (errorsMap?.getCborEncoded()).encodeToHex())

        // Only parseIssuerSigned gets the real docType. The errors and deviceSigned parsers are
        // passed an empty string.
        responseData.errors = errorsMap?.let { parseErrors(it, "") }
        responseData.issuerSigned = issuerSignedMap?.let { parseIssuerSigned(it, docType) }
        responseData.deviceSigned = deviceSignedMap?.let { parseDeviceSigned(it, "") }
        // If resultModel is null, the parsed document is dropped without any error.
        resultModel?.docTypesMap?.put(docType, responseData)

    }

    override fun parseDeviceSigned(deviceSignedMap: CborMap, docType: String): DeviceSigned? {
        val deviceSignedParser = DeviceSignedParser()
        deviceSignedParser.parse(deviceSignedMap)
        // read() is called twice, once for the log and once for the return value.
        VSDKLogger.dLogPII("parsed", "${deviceSignedParser.read()}")
        return deviceSignedParser.read()
    }

    override fun parseIssuerSigned(issuersignedMap: CborMap, docType: String): IssuerSigned? {
        val issuerSignedParser = IssuerSignedParser(docType)
        issuerSignedParser.parse(issuersignedMap)
        VSDKLogger.dLogPII("issuersignedMap", "${issuerSignedParser.read()}")
        return issuerSignedParser.read()
    }

    override fun parseErrors(errrosMap: CborMap, docType: String): Errors? {
        val errorsVerifier = ErrorsParser()
        errorsVerifier.parse(errrosMap)
        return errorsVerifier.read() as Errors?
    }

    override fun tagName(): String {
        return "V01ResponseParser"
    }
}
