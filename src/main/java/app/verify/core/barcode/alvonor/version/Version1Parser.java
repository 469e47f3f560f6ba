package app.verify.core.barcode.alvonor.version;

import app.verify.core.barcode.alvonor.field.FieldKey;

/**
 * Version 1 (2000): the whole name in DAA (last, first, middle, comma-separated) next to
 * last/first/middle in DAB/DAC/DAD, the suffix in DAE, licence classes in DAR/DAS/DAT, the organ
 * donor flag in DBH, and dates as year, month, day.
 */
public final class Version1Parser extends ParsedDocument {
    public Version1Parser(String input) {
        super(input);
        fields.put(FieldKey.LAST_NAME, "DAB");
        fields.put(FieldKey.SUFFIX, "DAE");
        fields.put(FieldKey.JURISDICTION_VEHICLE_CLASS, "DAR");
        fields.put(FieldKey.JURISDICTION_RESTRICTION_CODE, "DAS");
        fields.put(FieldKey.JURISDICTION_ENDORSEMENT_CODE, "DAT");
        fields.put(FieldKey.IS_ORGAN_DONOR, "DBH");
        fields.remove(FieldKey.GIVEN_NAME);
        fields.remove(FieldKey.FIRST_NAME_TRUNCATION);
        fields.remove(FieldKey.MIDDLE_NAME_TRUNCATION);
        fields.remove(FieldKey.LAST_NAME_TRUNCATION);
        fields.remove(FieldKey.COMPLIANCE_TYPE);
        fields.remove(FieldKey.REVISION_DATE);
        fields.remove(FieldKey.HAZMAT_EXPIRATION_DATE);
        fields.remove(FieldKey.IS_VETERAN);
        fields.remove(FieldKey.IS_TEMPORARY_DOCUMENT);
    }

    @Override
    public String getDateFormat() {
        return "yyyyMMdd";
    }

    /** DAU holds feet and inches ("509" is 5 ft 9 in); DAV holds centimetres. */
    @Override
    public Double getHeight() {
        String value = getString(FieldKey.HEIGHT);
        if (value != null && value.matches("\\d{3}")) {
            return (double) (Integer.parseInt(value.substring(0, 1)) * 12 + Integer.parseInt(value.substring(1)));
        }
        fields.put(FieldKey.HEIGHT, "DAV");
        String cm = getString(FieldKey.HEIGHT);
        fields.put(FieldKey.HEIGHT, "DAU");
        return cm != null && cm.matches("\\d+") ? (double) Math.round(Integer.parseInt(cm) / 2.54) : null;
    }
}
