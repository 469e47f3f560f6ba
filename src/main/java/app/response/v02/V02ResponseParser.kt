/*
 * Parses the version 02 response layout, in which each "documents" entry is one document map that
 * names itself through its own "docType" entry. Each entry is passed to the inherited addDocument,
 * and V02 parsers are swapped in for the issuerSigned, deviceSigned and errors sections. doParse
 * first runs the base parse and then reads the top-level "documentErrors" array into
 * V02ResponseModel.documentError. That step casts resultModel, so it depends on initResultModel
 * here installing a V02ResponseModel.
 */
package app.response.v02

import app.mdoc.parse.V01ResponseParser
import dramevik.verify.sdk.common.cbor.getOrNull
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.datatransfer.response.model.DeviceSigned
import dramevik.verify.sdk.datatransfer.response.model.Errors
import dramevik.verify.sdk.datatransfer.response.model.ISOResponseModel
import dramevik.verify.sdk.datatransfer.response.model.IssuerSigned
import dramevik.verify.sdk.versionmodel.model.DecodedItem
import dramevik.verify.sdk.versionmodel.model.v02.V02ResponseModel
import co.nstant.`in`.cbor.model.Array as CborArray
import co.nstant.`in`.cbor.model.DataItem
import co.nstant.`in`.cbor.model.Map as CborMap
import co.nstant.`in`.cbor.model.UnicodeString

class V02ResponseParser : V01ResponseParser() {

    private val documentErrorsKey = "documentErrors"

    @Suppress("UNCHECKED_CAST")
    override fun parseDocuments() {
        VSDKLogger.dLogPII(tagName(), "*Response Received $decodedMap")
        // If "documents" is missing or not an array, nothing is parsed and no error code is set.
        val documents: CborArray? = decodedMap?.get(UnicodeString(documentsKey)) as? CborArray
        documents?.dataItems?.map {
            (it as? CborMap)?.let { docTypeMap ->
                val docType = docTypeMap.getOrNull("docType").toString()
                VSDKLogger.dLogPII(tagName(), "docType180135Map map=" + docTypeMap)
                val issuerSignedMap: CborMap? = docTypeMap[UnicodeString(issuerSignedKey)] as? CborMap
                val deviceSignedMap: CborMap? = docTypeMap[UnicodeString(deviceSignedKey)] as? CborMap
                val errorsMap: CborMap? = docTypeMap[UnicodeString(errorsKey)] as? CborMap
                addDocument(docType, issuerSignedMap, deviceSignedMap, errorsMap)
            } ?: run {
                VSDKLogger.dLog(tagName(), "Response Parsing Error")
                resultModel!!.error = 400
            }
        }
    }

    private fun addDocumentErrors() {
        decodedMap?.getOrNull(documentErrorsKey)?.let { errorsList ->
            (errorsList as? CborArray)?.dataItems?.map {
                val error = (it as? CborMap)
                // The cast throws ClassCastException unless resultModel is the V02ResponseModel
                // set by initResultModel.
                val model = resultModel as V02ResponseModel
                // Only the last key of each entry is read, and a missing value falls back to 0.
                // For example, {"a.b": 11} yields documentError["a.b"] = 11.
                val errorValue = error?.getOrNull(error.keys.last().toString()) ?: 0
                try {
                    // The map key is the entry's docType. Values that are not
                    // integers are logged and dropped.
                    model.documentError[error?.keys?.last()?.toString() ?: it.toString()] = Integer.parseInt(errorValue.toString())
                } catch (e: NumberFormatException) {
                    VSDKLogger.dLog(model.tagName(), "documentError: unable to parse to int")
                }
            }
        }
    }

    /**
     * Maps an issuer code to an internal code: 0 stays 0, 11 becomes 406, 12 becomes 407, and any
     * other value, such as 5, becomes 308.
     */
    override fun mapErrorCode(errorCode: Int): Int {
        return when (errorCode) {
            0 -> 0
            11 -> 406
            12 -> 407
            else -> 308
        }
    }

    override fun parseDeviceSigned(deviceSignedMap: CborMap, docType: String): DeviceSigned? {
        val deviceSignedParser = V02DeviceSignedParser()
        deviceSignedParser.parse(deviceSignedMap)
        return deviceSignedParser.read()
    }

    override fun doParse(decodedData: DecodedItem<ByteArray, DataItem>): ISOResponseModel? {
        // The base result is ignored. The same resultModel is returned once documentErrors have
        // been added to it.
        super.doParse(decodedData)
        addDocumentErrors()
        return resultModel
    }

    override fun parseErrors(errrosMap: CborMap, docType: String): Errors? {
        val errorsVerifier = V02ErrorsParser()
        errorsVerifier.parse(errrosMap)
        return errorsVerifier.read() as Errors?
    }

    override fun parseIssuerSigned(issuersignedMap: CborMap, docType: String): IssuerSigned? {
        val issuerSignedParser = V02IssuerSignedParser(docType)
        issuerSignedParser.parse(issuersignedMap)
        return issuerSignedParser.read()
    }

    override fun initResultModel() {
        resultModel = V02ResponseModel()
    }

    override fun tagName(): String {
        return "V02ResponseParser"
    }
}
