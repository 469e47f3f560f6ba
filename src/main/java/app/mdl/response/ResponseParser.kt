/*
 * Turns a decoded CBOR response map into an ISOResponseModel. doParse stores the map in decodedMap
 * and creates a fresh result through initResultModel. It then either records a mapped error code,
 * or reads the version and hands the document section to parseDocuments. parseDocuments takes the
 * entry for one document under the documents map and passes its issuer-signed, device-signed and
 * errors sub-maps to the three abstract parse methods that subclasses supply. decodedMap and
 * resultModel are set in doParse, so parseDocuments relies on doParse having run first.
 */
package app.mdl.response

import dramevik.verify.sdk.common.cbor.encodeToHex
import dramevik.verify.sdk.common.cbor.getCborEncoded
import dramevik.verify.sdk.common.cbor.getOrNull
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.datatransfer.response.model.DeviceSigned
import dramevik.verify.sdk.datatransfer.response.model.Errors
import dramevik.verify.sdk.datatransfer.response.model.ISOResponseModel
import dramevik.verify.sdk.datatransfer.response.model.IssuerSigned
import dramevik.verify.sdk.versionmodel.base.AbstractParser
import dramevik.verify.sdk.versionmodel.model.DecodedItem

import co.nstant.`in`.cbor.model.DataItem
import co.nstant.`in`.cbor.model.Map as CborMap
import co.nstant.`in`.cbor.model.UnicodeString

abstract class ResponseParser :
    AbstractParser<DecodedItem<ByteArray, DataItem>, ISOResponseModel>() {

    private val versionKey = "Version"
    private val documentsKey = "Documents"
    private val docTypeKey = "org.iso.18013-5.2019.mdl"
    private val namespaceKey = "org.iso.18013-5.2019"
    private val errorKey = "Error"
    private val issuerSignedKey = "IssuerSigned"
    private val deviceSignedKey = "DeviceSigned"
    private val errorsKey = "Errors"
    /**
     * Holds the map of the current doParse call; it is replaced on each call and is null when the
     * decoded item is null.
     */
    protected var decodedMap: CborMap? = null


    override fun doParse(decodedData: DecodedItem<ByteArray, DataItem>): ISOResponseModel? {
        // A non-null decrypted item that is not a CBOR map makes this cast throw
        // ClassCastException. A null item leaves decodedMap null, so no version or documents are
        // filled in.
        decodedMap = decodedData.decrypted as CborMap?
        initResultModel()
        decodedMap?.let {
            if (it.keys.contains(UnicodeString(getErrorKey()))) {
                val errorCode = it.getOrNull(getErrorKey()) ?: 0
                VSDKLogger.dLogPII(
                    tagName(),
                    "Response Error (if any)=${errorCode}"
                )
                // The value is turned to text and then to Int, so a numeric item 11 becomes 11.
                // Text that is not an integer makes toInt throw NumberFormatException.
                resultModel?.error = errorCode.toString().toInt()
            }
        }
        // Only a positive error stops normal parsing; a missing error, 0 or a negative value takes
        // the version-and-documents branch.
        if ((resultModel?.error ?: 0) > 0) {
            val errorCode=resultModel?.error?:0
            // The raw decoded item is kept on the result, so callers still get the input when no
            // document data is parsed.
            resultModel?.decodedModel = decodedData
            // Example: an Error value of 20 is stored as 20 above and then replaced here by 307.
            resultModel?.error = mapErrorCode(errorCode)
            VSDKLogger.dLog(
                tagName(),
                "Response Error (if any)=${errorCode}"
            )
        } else {
            decodedMap?.let {
                // Calling toString on a missing entry gives the text "null", so a response without
                // a version still gets a non-null version string.
                val version = it[UnicodeString(getVersionKey())].toString()
                resultModel?.version = version
            }
            parseDocuments()
        }
        return resultModel
    }

    /**
     * Maps the response's error value to the result's own codes: 11 to 305, 12 and 20 to 307, 21
     * to 306, 0 stays 0, and any other value becomes 308.
     */
    open fun mapErrorCode(errorCode: Int): Int {
        return when (errorCode) {
            11 -> 305
            20, 12 -> 307
            21 -> 306
            0 -> 0
            else -> {
                308
            }
        }
    }


    open fun initResultModel() {
        resultModel = ISOResponseModel()
    }

    open fun parseDocuments() {
        decodedMap?.let { map ->
            val docType180135Map = map[UnicodeString(documentsKey)] as? CborMap
            // The entry under namespaceKey is tried first and docTypeKey only if it is absent, so
            // only one of the two is ever read. A missing documents map or a non-map entry leaves
            // docTypesMap unchanged.
            val docType1180135Map = (docType180135Map?.get(UnicodeString(namespaceKey))
                ?: docType180135Map?.get(UnicodeString(docTypeKey))) as? CborMap

            VSDKLogger.dLogPII(
                tagName(),
                "docType180135Map map=${docType180135Map}"
            )
            if (docType1180135Map != null) {
                val issuersignedMap = docType1180135Map[UnicodeString(issuerSignedKey)] as? CborMap
                val deviceSignedMap = docType1180135Map[UnicodeString(deviceSignedKey)] as? CborMap
                val errorsMap = docType1180135Map[UnicodeString(errorsKey)] as? CborMap
                VSDKLogger.dLogPII(
                    tagName(),
                    "issuersignedMap map=${issuersignedMap?.getCborEncoded().encodeToHex()}"
                )
                VSDKLogger.dLogPII(
                    tagName(),
                    "deviceSignedMap map=${deviceSignedMap?.getCborEncoded().encodeToHex()}"
                )
                val responseData = ISOResponseModel.ResponseData()
                // A sub-map that is absent or not a CBOR map leaves its field null without calling
                // the abstract parser.
                responseData.errors = errorsMap?.let {
                    parseErrors(it, "")
                }
                responseData.issuerSigned = issuersignedMap?.let {
                    parseIssuerSigned(it, "")
                }
                responseData.deviceSigned = deviceSignedMap?.let {
                    parseDeviceSigned(it, "")
                }
                // The entry is always stored under namespaceKey, whichever of the two keys it was
                // found under.
                resultModel?.docTypesMap?.put(namespaceKey, responseData)
            }
        }
    }

    /**
     *
     * Function to parse the Device Signed
     * @param map the DeviceSigned Map
     * @param prefix key prefix for parsing
     *
     * @return The parse response
     *
     */
    abstract fun parseDeviceSigned(map: CborMap, prefix: String): DeviceSigned?

    /**
     *
     * Function to parse the Issuer Signed
     * @param map the issuerSignedMap Map
     * @param prefix key prefix for parsing
     *
     * @return The parse response
     *
     */
    abstract fun parseIssuerSigned(map: CborMap, prefix: String): IssuerSigned?

    /**
     *
     * Function to parse the Errors
     * @param map the ErrorsMap Map
     * @param prefix key prefix for parsing
     *
     * @return The parse response
     *
     */
    abstract fun parseErrors(map: CborMap, prefix: String): Errors?

    /**
     *
     * This function checks if the data for the type is
     * available on the resultModel variable
     *
     * @return Boolean value whether resultModel is set.
     */
    override fun isReadable(): Boolean {
        return resultModel != null
    }

    /**
     * Subclasses that override these getters change which keys doParse reads the error and version
     * from.
     */
    protected open fun getErrorKey(): String {
        return errorKey
    }
    protected open fun getVersionKey(): String {
        return versionKey
    }




}
