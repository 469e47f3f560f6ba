/*
 * Builds ALVONOR 2016 PDF417 barcode data from a list of issuer signed items. encodeIssuerItems
 * indexes the items by data element identifier and initialises an ALVONOREncoder with the
 * jurisdiction. It returns null when no document number is present. Otherwise it adds one
 * identification subfile element per present value, converting gender, dates, height, weight, the
 * RealID flag and driving privileges on the way. Dates are written as MMddyyyy, and the encoder's
 * output string is returned.
 */
package app.locale.alvonor

import com.dramevik.alvonor.ALVONOREncoder
import app.license.field.DriverLicenseField
import dramevik.verify.sdk.datatransfer.response.model.IssuerSignedItem
import dramevik.verify.sdk.versionmodel.base.Taggable
import k2.d.fileformat.AlvonorVersion
import k2.d.fileformat.SubfileType
import org.json.JSONArray
import kotlin.math.roundToInt

/**
 * Turns issuer signed items into ALVONOR 2016 PDF417 data. Items without a value are skipped, so the
 * output holds only the fields that are present.
 */
class StateEncoderUtil : Taggable {


    /**
     * Encodes the given issuer signed items into PDF417 data
     *
     * @param issuerItems issuer signed items, looked up by their data element identifier
     * @param encodeFields passed on when the encoder is initialised
     *
     * @return State coded PDF417 data if able to parse out the required fields. Null otherwise
     */

    fun encodeIssuerItems(
        issuerItems: List<IssuerSignedItem?>,
        encodeFields: Boolean = true
    ): String? {

        // A fresh encoder is made on each call, so no element carries over between calls.
        val pDF417Encoder = ALVONOREncoder()
        val itemsMap = mutableMapOf<String?, IssuerSignedItem?>()
        // A later item with the same identifier replaces an earlier one; null items are stored
        // under a null key, which no lookup uses.
        issuerItems.forEach { itemsMap[it?.dataElementIdentifier] = it }
        // The jurisdiction comes from issuing_jurisdiction, else resident_state, else an empty
        // string; a key whose value is null counts as absent.
        pDF417Encoder.initEncoder(
            AlvonorVersion.ALVONOR_2016,
            if (itemsMap.hasDataElement("issuing_jurisdiction")) itemsMap["issuing_jurisdiction"]?.dataElementValue else if (itemsMap.hasDataElement("resident_state")) itemsMap["resident_state"]?.dataElementValue else "",
            encodeFields
        )

        // The check runs after initEncoder, so an encoder is set up even when null is returned.
        if (!itemsMap.hasDataElement("document_number")) {
            return null
        };


        // Each block runs only when its item and value are present, so absent fields add no
        // element.
        itemsMap["given_name"]?.dataElementValue?.let {
            pDF417Encoder.addDataElement(
                DriverLicenseField.FIRST_NAME.code, SubfileType.SUBFILETYPE_Identification, it,
                false
            )
        }
        itemsMap["family_name"]?.dataElementValue?.let {
            pDF417Encoder.addDataElement(
                DriverLicenseField.LAST_NAME.code, SubfileType.SUBFILETYPE_Identification, it,
                false
            )
        }
        itemsMap["gender"]?.dataElementValue?.let {
            // Coded as 1 for male, 2 for female and 9 for any other value, ignoring case.
            val gender = when {
                it.equals("M", ignoreCase = true) -> "1"
                it.equals("F", ignoreCase = true) -> "2"
                else -> "9"
            }
            pDF417Encoder.addDataElement(
                DriverLicenseField.GENDER.code, SubfileType.SUBFILETYPE_Identification, gender,
                false
            )

        }
        itemsMap["document_number"]?.dataElementValue?.let {
            pDF417Encoder.addDataElement(
                DriverLicenseField.DOCUMENT_ID.code, SubfileType.SUBFILETYPE_Identification, it,
                false
            )
        }
        itemsMap["birthdate"]?.dataElementValue?.let {
            val dob =
                DateFormatter.instance.formatDateSafe(it, dateFormat)
            pDF417Encoder.addDataElement(
                DriverLicenseField.BIRTH_DATE.code, SubfileType.SUBFILETYPE_Identification,
                dob, false
            )

            // The under-18 and under-21 dates are the formatted birth date moved on 18 and 21
            // years by addYearsToDate, in the same format.
            pDF417Encoder.addDataElement(
                DriverLicenseField.UNDER_18_DATE.code, SubfileType.SUBFILETYPE_Identification,
                AppUtils.instance.addYearsToDate(dob, 18, dateFormat), false
            )
            pDF417Encoder.addDataElement(
                DriverLicenseField.UNDER_21_DATE.code, SubfileType.SUBFILETYPE_Identification,
                AppUtils.instance.addYearsToDate(dob, 21, dateFormat), false
            )
        }

        itemsMap["eye_color"]?.dataElementValue?.let {
            pDF417Encoder.addDataElement(
                DriverLicenseField.EYE_COLOR.code, SubfileType.SUBFILETYPE_Identification, it,
                false
            )
        }

        itemsMap["resident_address"]?.dataElementValue?.let {
            pDF417Encoder.addDataElement(
                DriverLicenseField.STREET1.code, SubfileType.SUBFILETYPE_Identification, it,
                false
            )
        }

        itemsMap["resident_postal_code"]?.dataElementValue?.let {
            pDF417Encoder.addDataElement(
                DriverLicenseField.POSTAL_CODE.code, SubfileType.SUBFILETYPE_Identification,
                it,
                false
            )
        }
        // Issue and expiry dates are reformatted to MMddyyyy, like the birth date.
        itemsMap["issue_date"]?.dataElementValue?.let {
            pDF417Encoder.addDataElement(
                DriverLicenseField.ISSUE_DATE.code, SubfileType.SUBFILETYPE_Identification,
                DateFormatter.instance.formatDateSafe(it, dateFormat),
                false
            )
        }
        itemsMap["expiry_date"]?.dataElementValue?.let {
            pDF417Encoder.addDataElement(
                DriverLicenseField.EXPIRATION_DATE.code, SubfileType.SUBFILETYPE_Identification,
                DateFormatter.instance.formatDateSafe(it, dateFormat),
                false
            )
        }
        itemsMap["resident_state"]?.dataElementValue?.let {
            pDF417Encoder.addDataElement(
                DriverLicenseField.STATE.code, SubfileType.SUBFILETYPE_Identification, it,
                false
            )
        }
        itemsMap["resident_city"]?.dataElementValue?.let {
            pDF417Encoder.addDataElement(
                DriverLicenseField.CITY.code, SubfileType.SUBFILETYPE_Identification, it,
                false
            )
        }
        // Height is written only when resident_state also has a value, and the value is taken as
        // whole centimetres.
        itemsMap["height"]?.dataElementValue?.let { height ->
            itemsMap["resident_state"]?.dataElementValue?.let { stateCode ->
                pDF417Encoder.addDataElement(
                    DriverLicenseField.HEIGHT.code, SubfileType.SUBFILETYPE_Identification,
                    height.toIntOrNull()?.let {
                        // For states in MetricStates.stateCodes centimetres are kept, e.g. 170
                        // gives "170 CM"; otherwise 170 × 0.3937 = 66.93 rounds to 67 and gives
                        // "067 IN". A height that is not an integer passes null to the encoder.
                        if (MetricStates.stateCodes.contains(stateCode)) {
                            "${String.format("%03d", it)} CM"
                        } else {

                            // x cm to inches
                            "${String.format(
                                "%03d",
                                (it * 0.3937).roundToInt()
                            )} IN" // to 3 digit format, add must be a whole number for height
                        }
                    },
                    false
                )
            }

        }

        itemsMap["hair_color"]?.dataElementValue?.let {
            pDF417Encoder.addDataElement(
                DriverLicenseField.HAIR_COLOR.code, SubfileType.SUBFILETYPE_Identification, it,
                false
            )
        }
        // Weight is taken as whole kilograms and converted to pounds, e.g. 70 × 2.20462 = 154.32,
        // rounded to 154; a weight that is not an integer passes null.
        itemsMap["weight"]?.dataElementValue?.let { weight ->
            pDF417Encoder.addDataElement(
                DriverLicenseField.WEIGHT_LBS.code, SubfileType.SUBFILETYPE_Identification,
                weight.toIntOrNull()?.let { (it * 2.20462).roundToInt() }?.toString(),
                false
            )
        }
        itemsMap["issuing_country"]?.dataElementValue?.let {
            pDF417Encoder.addDataElement(
                DriverLicenseField.COUNTRY.code, SubfileType.SUBFILETYPE_Identification,
                it,
                false
            )
        }
        // Any value other than "true", ignoring case, gives "N".
        itemsMap["RealID"]?.dataElementValue?.let {
            pDF417Encoder.addDataElement(
                DriverLicenseField.REAL_ID_COMPLIANCE.code, SubfileType.SUBFILETYPE_Identification,
                if (it.equals("true", ignoreCase = true)) "F" else "N",
                false
            )
        }
        // The value is parsed as a JSON array, and only the vehicleCategoryCode of its first
        // object becomes the class code.
        itemsMap["driving_privileges"]?.dataElementValue?.let { vehicleCategoryCodeCsv ->
            try {
                val jsonArray = JSONArray(vehicleCategoryCodeCsv)
                val classCode = jsonArray.getJSONObject(0)
                    .opt("vehicleCategoryCode") as String
                pDF417Encoder.addDataElement(
                    DriverLicenseField.CLASS_CODE.code,
                    SubfileType.SUBFILETYPE_Identification,
                    classCode,
                    false
                )
            } catch (ex: java.lang.Exception) {
                // A parse failure, an empty array or a missing or non-string code is only printed,
                // and no class code is added.
                ex.printStackTrace()
            }
        }
        "*PDF417 Encoded Data= ${pDF417Encoder.getEncodedData()}"
        return pDF417Encoder.getEncodedData()
    }

    /**
     * True only when the key maps to an item whose value is not null.
     */
    private fun MutableMap<String?, IssuerSignedItem?>.hasDataElement(key: String): Boolean {
        return this[key]?.dataElementValue != null
    }

    private val tag = "StateEncoderUtil"
    /**
     * The pattern for every date written: two-digit month, two-digit day, four-digit year.
     */
    private val dateFormat = "MMddyyyy"
    override fun tagName(): String {
        return tag
    }
}
