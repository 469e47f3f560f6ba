/*
 * String keys for document types, namespaces and data element names, plus accessor methods for two
 * of them. The class is final and every member is static, so callers read the fields directly or
 * through the getters. Most values are lower case with underscores, and the exceptions are noted
 * at their fields. The prefix rule in the existing comment does not reach the element keys, which
 * are stored as bare names.
 */
package dramevik.verify.sdk.terminal.constants;

public final class MIDParamConstantsKt {
    /**
     * Unlike DOCTYPE_ORG_ALVONOR_US, this value and NAMESPACE_18013_5 carry a "doctype_" or
     * "namespace_" prefix.
     */
    public static final String DOCTYPE_18013_5 = "doctype_org.iso.8013.5";
    public static final String ONLINE_URL_XXXX = "online_url_xxxx";
    public static final String NAME_NAT_CHAR = "name_nat_char";
    public static final String NAMESPACE_18013_5 = "namespace_org.iso.8013.5";
    public static final String FAMILY_NAME_NATIONAL_CHAR = "family_name_national_character";
    public static final String GIVEN_NAME_NATIONAL_CHAR = "given_name_national_character";
    public static final String DOCTYPE_ORG_ALVONOR_US = "org.alvonor.us";
    /**
     * Written in camel case, unlike the underscore style of most keys here, so it cannot be
     * rebuilt by joining words with underscores.
     */
    public static final String JURISDICTION_VEHICLE_CODE = "jurisdictionVehicleCode";
    public static final String ADMINISTRATIVE_NUMBER = "administrative_number";
    /**
     * This mixed-case value breaks the lower-case pattern of the other element names.
     */
    public static final String REAL_ID = "RealID";
    public static final String FAMILY_NAME = "family_name";
    public static final String ISSUE_DATE = "issue_date";
    public static final String EXPIRY_DATE = "expiry_date";
    public static final String RESIDENT_ADDRESS = "resident_address";
    public static final String RESIDENT_CITY = "resident_city";
    public static final String RESIDENT_STATE = "resident_state";
    public static final String RESIDENT_POSTAL_CODE = "resident_postal_code";
    public static final String BIRTH_PLACE = "birthplace";
    public static final String ISSUING_COUNTRY = "issuing_country";
    public static final String ISSUING_JURISDICTION = "issuing_jurisdiction";
    public static final String NATIONALITY = "nationality";
    public static final String AGE_IN_YEARS = "age_in_years";
    /**
     * The letters NN here, and the x characters in the xx and xxxx keys, are part of the stored
     * value; nothing in this class replaces them.
     */
    public static final String AGE_OVER_NN = "age_over_NN";
    public static final String ISSUING_AUTHORITY = "issuing_authority";
    public static final String DOCUMENT_NUMBER = "document_number";
    public static final String BIOMETRIC_TEMPLATE_XX = "biometric_template_xx";
    public static final String ONLINE_TOKEN_XXXX = "online_token_xxxx";
    public static final String HAIR_COLOR = "hair_color";
    public static final String EYE_COLOR = "eye_color";
    public static final String GENDER = "gender";
    public static final String HEIGHT = "height";
    public static final String WEIGHT = "weight";
    public static final String PORTRAIT = "portrait";
    public static final String PORTRAIT_CAPTURE_DATE = "portrait_capture_date";
    public static final String DRIVING_PRIVILEGES = "driving_privileges";
    public static final String GIVEN_NAME = "given_name";
    public static final String AGE_BIRTH_YEAR = "age_birth_year";
    public static final String BIRTHDATE = "birthdate";
    /**
     * This camel-case key follows the same style as JURISDICTION_VEHICLE_CODE.
     */
    public static final String ATTRIBUTESINFO_KEY = "attributesInfo";
    public static final String MGMT_VALIDITY = "mgmt_validity";
    /**
     * The words after mgmt_ are joined without an underscore, here and in MGMT_NEXT_UPDATE.
     */
    public static final String MGMT_LAST_UPDATE = "mgmt_lastupdate";
    public static final String MGMT_NEXT_UPDATE = "mgmt_nextupdate";
    public static final String SIGNATURE_USUAL_MARK = "signature_usual_mark";


    /**
     * Returns the same constant as the public field; ONLINE_URL_XXXX and SIGNATURE_USUAL_MARK are
     * the only keys given getters.
     */
    public static final String getONLINE_URL_XXXX() {
        return ONLINE_URL_XXXX;
    }

    public static final String getSIGNATURE_USUAL_MARK() {
        return SIGNATURE_USUAL_MARK;
    }
}
