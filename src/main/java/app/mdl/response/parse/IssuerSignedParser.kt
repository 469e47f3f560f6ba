/*
 * Converts an IssuerSigned CBOR map into an IssuerSigned model. The IssuerAuth array is delegated
 * to IssuerAuthParser. Each namespace array goes through parseItems, which splits every entry into
 * digest ID, random value, identifier and value. decodeElement then reshapes portraits, biometric
 * templates and driving privileges into strings. The model is created only for non-null input, and
 * isReadable reports whether that happened.
 */
package app.mdl.response.parse

import android.util.Base64
import com.google.gson.Gson
import dramevik.verify.sdk.common.cbor.encodeToHex
import dramevik.verify.sdk.common.cbor.getCborEncoded
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.common.model.api.ParamsExtKt
import dramevik.verify.sdk.datatransfer.response.model.DrivingPrivilege
import dramevik.verify.sdk.datatransfer.response.model.IssuerAuth
import dramevik.verify.sdk.datatransfer.response.model.IssuerSigned
import dramevik.verify.sdk.datatransfer.response.model.IssuerSignedItem
import dramevik.verify.sdk.versionmodel.base.AbstractParser
import co.nstant.`in`.cbor.model.Array
import co.nstant.`in`.cbor.model.ByteString
import co.nstant.`in`.cbor.model.DataItem
import co.nstant.`in`.cbor.model.Map
import co.nstant.`in`.cbor.model.UnicodeString

/**
 * Parses IssuerSigned Data from mdoc response
 * returns IssuerSigned object [IssuerSigned]
 */
abstract class IssuerSignedParser : AbstractParser<Map, IssuerSigned>() {

    override fun doParse(item: Map?): IssuerSigned? {
        // Logs the whole input as hex through the PII logger.
        VSDKLogger.dLogPII(piiText = "issuersignedMap map=${item?.getCborEncoded().encodeToHex()}", tag = tagName())
        item?.let {
            resultModel = IssuerSigned()
            val issuerAuth = (item[UnicodeString("IssuerAuth")] as? Array)

            issuerAuth?.let {
                resultModel?.issuerAuth = (IssuerAuthParser().parse(issuerAuth) as IssuerAuth?)
            }

            val nameSpaces = (item[UnicodeString("NameSpaces")] as? Map)

            // Namespaces whose value is not an Array are skipped. Each one that is kept stores its
            // item list under the key's text.
            nameSpaces?.keys?.forEach { namespace ->
                val nskey = namespace.toString()

                val nameSpaceArray =
                    nameSpaces[UnicodeString(nskey)] as? Array ?: return@forEach

                val items = parseItems(nameSpaceArray, nskey)

                resultModel?.nameSpacesMap?.put(nskey, items)
            }
        }

        return read()
    }

    open fun decodeElement(signedItem: IssuerSignedItem, value: DataItem?): IssuerSignedItem {
        // The identifier is normalised through getIdentifier before matching. For "age_over_NN"
        // the original identifier is put back, so the stored item keeps the full name.
        var elementIdentifier = signedItem.dataElementIdentifier?.let { ParamsExtKt.getIdentifier(it) }
        // By default the value is its toString text and rawValue is its CBOR encoding. A null
        // value becomes the text "null" with no raw bytes.
        var elementValue: String = value.toString()
        var rawValue: ByteArray? = value?.getCborEncoded()

        when (elementIdentifier) {
            "age_over_NN" -> elementIdentifier = signedItem.dataElementIdentifier

            "portrait", "biometric_template_xx" -> {
                // If the value is byte string decode and convert to string of base64 encoding
                (value as? ByteString)?.let {
                    // For a ByteString, the text becomes Base64 and rawValue becomes the bare
                    // bytes rather than their CBOR encoding. Any other type keeps the defaults.
                    elementValue = encodePortraitBase64(it)
                    rawValue = it.bytes
                }
            }
            "driving_privileges" -> {
                // A text value becomes one privilege that carries only the category. Each Map in
                // an Array becomes a privilege and every non-Map entry adds null. Any other type
                // is logged and leaves the list empty.
                val drivingPrivileges = ArrayList<DrivingPrivilege?>()
                if (value is UnicodeString) {
                    drivingPrivileges.add(
                        DrivingPrivilege(value.toString(), "", "", "", "", 0)
                    )
                } else if (value is Array) {
                    value.dataItems.forEach { item ->
                        (item as? Map)?.let {
                            var vehicleCategoryCode = ""
                            var issueDate = ""
                            var expiryDate = ""
                            var codes = ""
                            var sign = ""
                            var privilegeValue = 0
                            // "value" is read last, so a NumberFormatException there keeps the
                            // fields already read and leaves privilegeValue at 0. For example, a
                            // value of "A" gives a privilege with value 0.
                            try {
                                vehicleCategoryCode =
                                    if (it.keys.contains(UnicodeString("vehicle_category_code")))
                                        it[UnicodeString("vehicle_category_code")].toString()
                                    else ""
                                issueDate =
                                    if (it.keys.contains(UnicodeString("issue_date")))
                                        it[UnicodeString("issue_date")].toString()
                                    else ""
                                expiryDate =
                                    if (it.keys.contains(UnicodeString("expiry_date")))
                                        it[UnicodeString("expiry_date")].toString()
                                    else ""
                                codes =
                                    if (it.keys.contains(UnicodeString("code")))
                                        it[UnicodeString("code")].toString()
                                    else ""
                                sign =
                                    if (it.keys.contains(UnicodeString("sign")))
                                        it[UnicodeString("sign")].toString()
                                    else ""
                                privilegeValue =
                                    if (it.keys.contains(UnicodeString("value")))
                                        it[UnicodeString("value")].toString().toInt()
                                    else 0
                            } catch (e: NumberFormatException) {
                                e.printStackTrace()
                            }
                            drivingPrivileges.add(
                                DrivingPrivilege(
                                    vehicleCategoryCode = vehicleCategoryCode,
                                    issueDate = issueDate,
                                    expiryDate = expiryDate,
                                    code = codes,
                                    sign = sign,
                                    value = privilegeValue
                                )
                            )
                        } ?: drivingPrivileges.add(null)
                    }
                } else VSDKLogger.dLog("element", "bad encoding identifier=")

                // The privileges are stored as a JSON string, with nulls kept in place.
                elementValue = Gson().toJson(drivingPrivileges)
            }
        }

        // Builds a new item that carries the possibly rewritten identifier and value, and the
        // original digest, random value, element bytes and docType.
        return IssuerSignedItem(
            signedItem.digestID,
            signedItem.randomValue,
            elementIdentifier,
            elementValue,
            rawValue,
            signedItem.dataElementBytes,
            docType = signedItem.docType
        )
    }

    /**
     * Every entry must be an Array, or the cast throws. Position 0 must have numeric text, or
     * toInt throws. Positions 1 to 3 fill the random value, identifier and element value, and any
     * later positions are ignored.
     */
    open fun parseItems(issuerItemArray: Array, nsName: String): MutableList<IssuerSignedItem?> {
        val nameSpaceItemList = mutableListOf<IssuerSignedItem?>()

        issuerItemArray.dataItems.forEach {
            var digestID = -1
            var randomValue: ByteArray? = null
            var dataElementIdentifier = ""
            var dataElementValue: DataItem? = null

            // An entry with fewer than four positions keeps the defaults: digest -1, a null random
            // value and an empty identifier.
            val nameSpaceItem = (it as Array).dataItems
            nameSpaceItem.forEachIndexed { index, dataItem ->
                when (index) {
                    0 -> digestID = (dataItem as DataItem).toString().toInt()
                    1 -> randomValue = (dataItem as? ByteString)?.bytes
                    2 -> dataElementIdentifier = (dataItem as DataItem).toString()
                    3 -> dataElementValue = dataItem
                }
            }

            //Decoding of elements is done here
            val issuerSignedItem =
                IssuerSignedItem(
                    digestID = digestID,
                    randomValue = randomValue,
                    dataElementIdentifier = dataElementIdentifier,
                    dataElementBytes = it.getCborEncoded()
                )
            // An entry without an element value adds null, so the list still holds one slot per
            // entry.
            val decodedItem = dataElementValue?.let {
                decodeElement(
                    issuerSignedItem,
                    it
                )
            }
            nameSpaceItemList.add(decodedItem)
        }
        return nameSpaceItemList
    }

    /**
     * Uses NO_WRAP so the Base64 has no line breaks. Any failure is logged and yields an empty
     * string.
     */
    open fun encodePortraitBase64(portrait: ByteString): String {
        return try {
            val img = Base64.encode(portrait.bytes, Base64.NO_WRAP)
            String(img)
        } catch (exception: Exception) {
            VSDKLogger.dTroubleshoot(tagName(), "error in converting image to base64")
            ""
        }
    }

    /**
     * True only after doParse has received a non-null map.
     */
    override fun isReadable(): Boolean {
        return resultModel != null
    }

}
