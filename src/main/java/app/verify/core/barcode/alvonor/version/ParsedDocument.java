package app.verify.core.barcode.alvonor.version;

import app.person.traits.Nationality;
import app.person.traits.TruncationMode;
import app.verify.core.barcode.alvonor.field.FieldKey;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the data elements of one ALVONOR (AAMVA-style) PDF417 text. fields maps each FieldKey to
 * the three-letter element id that carries it; this base holds the layout of versions 4 and later,
 * and the older versions change the map and the date format. Each element starts a line (the first
 * one follows the "DL" subfile type) and runs to the end of that line.
 */
public class ParsedDocument {
    /** The last document built. */
    public static ParsedDocument INSTANCE;

    public final String input;
    public final Map<FieldKey, String> fields = new EnumMap<>(FieldKey.class);

    public ParsedDocument(String input) {
        this.input = input;
        fields.put(FieldKey.FIRST_NAME, "DAC");
        fields.put(FieldKey.MIDDLE_NAME, "DAD");
        fields.put(FieldKey.LAST_NAME, "DCS");
        fields.put(FieldKey.GIVEN_NAME, "DCT");
        fields.put(FieldKey.DRIVER_LICENSE_NAME, "DAA");
        fields.put(FieldKey.FIRST_NAME_ALIAS, "DBP");
        fields.put(FieldKey.GIVEN_NAME_ALIAS, "DBG");
        fields.put(FieldKey.LAST_NAME_ALIAS, "DBN");
        fields.put(FieldKey.SUFFIX_ALIAS, "DBS");
        fields.put(FieldKey.SUFFIX, "DCU");
        fields.put(FieldKey.FIRST_NAME_TRUNCATION, "DDF");
        fields.put(FieldKey.MIDDLE_NAME_TRUNCATION, "DDG");
        fields.put(FieldKey.LAST_NAME_TRUNCATION, "DDE");
        fields.put(FieldKey.EXPIRATION_DATE, "DBA");
        fields.put(FieldKey.ISSUE_DATE, "DBD");
        fields.put(FieldKey.BIRTH_DATE, "DBB");
        fields.put(FieldKey.HAZMAT_EXPIRATION_DATE, "DDC");
        fields.put(FieldKey.REVISION_DATE, "DDB");
        fields.put(FieldKey.RACE, "DCL");
        fields.put(FieldKey.GENDER, "DBC");
        fields.put(FieldKey.EYE_COLOR, "DAY");
        fields.put(FieldKey.HAIR_COLOR, "DAZ");
        fields.put(FieldKey.HEIGHT, "DAU");
        fields.put(FieldKey.WEIGHT_POUNDS, "DAW");
        fields.put(FieldKey.WEIGHT_KILOGRAMS, "DAX");
        fields.put(FieldKey.WEIGHT_RANGE, "DCE");
        fields.put(FieldKey.PLACE_OF_BIRTH, "DCI");
        fields.put(FieldKey.STREET_ADDRESS, "DAG");
        fields.put(FieldKey.STREET_ADDRESS_TWO, "DAH");
        fields.put(FieldKey.CITY, "DAI");
        fields.put(FieldKey.STATE, "DAJ");
        fields.put(FieldKey.POSTAL_CODE, "DAK");
        fields.put(FieldKey.COUNTRY, "DCG");
        fields.put(FieldKey.DRIVER_LICENSE_NUMBER, "DAQ");
        fields.put(FieldKey.UNIQUE_DOCUMENT_ID, "DCF");
        fields.put(FieldKey.AUDIT_INFORMATION, "DCJ");
        fields.put(FieldKey.INVENTORY_CONTROL_NUMBER, "DCK");
        fields.put(FieldKey.COMPLIANCE_TYPE, "DDA");
        fields.put(FieldKey.IS_ORGAN_DONOR, "DDK");
        fields.put(FieldKey.IS_VETERAN, "DDL");
        fields.put(FieldKey.IS_TEMPORARY_DOCUMENT, "DDD");
        fields.put(FieldKey.FEDERAL_VEHICLE_CODE, "DCH");
        fields.put(FieldKey.STANDARD_VEHICLE_CODE, "DCM");
        fields.put(FieldKey.STANDARD_RESTRICTION_CODE, "DCO");
        fields.put(FieldKey.STANDARD_ENDORSEMENT_CODE, "DCN");
        fields.put(FieldKey.JURISDICTION_VEHICLE_CLASS, "DCA");
        fields.put(FieldKey.JURISDICTION_RESTRICTION_CODE, "DCB");
        fields.put(FieldKey.JURISDICTION_ENDORSEMENT_CODE, "DCD");
        fields.put(FieldKey.JURISDICTION_VEHICLE_CLASS_DESCRIPTION, "DCP");
        fields.put(FieldKey.JURISDICTION_RESTRICTION_CODE_DESCRIPTION, "DCR");
        fields.put(FieldKey.JURISDICTION_ENDORSEMENT_CODE_DESCRIPTION, "DCQ");
        INSTANCE = this;
    }

    /** Dates are month, day, four-digit year; Canadian records always use year, month, day. */
    public String getDateFormat() {
        return "MMddyyyy";
    }

    /** The trimmed value of the key's element, or null when the key or the element is absent or empty. */
    public String getString(FieldKey key) {
        String id = fields.get(key);
        if (id == null || input == null) {
            return null;
        }
        Matcher m = Pattern.compile("(?m)(?:^|DL)" + Pattern.quote(id) + "(.*)$").matcher(input);
        if (!m.find()) {
            return null;
        }
        String value = m.group(1).trim();
        return value.isEmpty() ? null : value;
    }

    /** Null when the element is absent or does not hold a valid date. */
    public Date getDate(FieldKey key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }
        String format = getNationality() == Nationality.CANADA ? "yyyyMMdd" : getDateFormat();
        SimpleDateFormat parser = new SimpleDateFormat(format);
        parser.setLenient(false);
        try {
            return parser.parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    /** "1", "Y" or "T" is true and "0", "N" or "F" is false; anything else is null. */
    public Boolean getBoolean(FieldKey key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }
        switch (value.toUpperCase()) {
            case "1":
            case "Y":
            case "T":
                return Boolean.TRUE;
            case "0":
            case "N":
            case "F":
                return Boolean.FALSE;
            default:
                return null;
        }
    }

    /** "T" or "N"; "U" (unknown) and anything else give null. */
    public TruncationMode getTruncation(FieldKey key) {
        String value = getString(key);
        for (TruncationMode mode : TruncationMode.values()) {
            if (mode.getRawValue().equals(value)) {
                return mode;
            }
        }
        return null;
    }

    /** Height in inches: "070 IN" gives 70, "178 CM" gives 178 / 2.54 rounded to whole inches. */
    public Double getHeight() {
        String value = getString(FieldKey.HEIGHT);
        if (value == null) {
            return null;
        }
        Matcher m = Pattern.compile("(\\d+)").matcher(value);
        if (!m.find()) {
            return null;
        }
        double number = Double.parseDouble(m.group(1));
        if (value.toUpperCase().contains("CM")) {
            return (double) Math.round(number / 2.54);
        }
        return number;
    }

    /** The issuing country from its three-letter code; null when it is absent or unknown. */
    public Nationality getNationality() {
        String value = getString(FieldKey.COUNTRY);
        for (Nationality nationality : Nationality.values()) {
            if (nationality.getRawValue().equals(value)) {
                return nationality;
            }
        }
        return null;
    }
}
