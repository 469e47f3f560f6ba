package app.verify.core.barcode.alvonor.version;

import app.verify.core.barcode.alvonor.field.FieldKey;

/**
 * Version 2 (2003): family name in DCS and all given names in DCT; no separate first or
 * middle name, truncation flags, compliance, revision or hazmat dates, weights or flags yet.
 */
public class Version2Parser extends ParsedDocument {
    public Version2Parser(String input) {
        super(input);
        fields.remove(FieldKey.FIRST_NAME);
        fields.remove(FieldKey.MIDDLE_NAME);
        fields.remove(FieldKey.LAST_NAME_TRUNCATION);
        fields.remove(FieldKey.FIRST_NAME_TRUNCATION);
        fields.remove(FieldKey.MIDDLE_NAME_TRUNCATION);
        fields.remove(FieldKey.COMPLIANCE_TYPE);
        fields.remove(FieldKey.REVISION_DATE);
        fields.remove(FieldKey.HAZMAT_EXPIRATION_DATE);
        fields.remove(FieldKey.IS_TEMPORARY_DOCUMENT);
        fields.remove(FieldKey.IS_ORGAN_DONOR);
        fields.remove(FieldKey.IS_VETERAN);
        fields.remove(FieldKey.DRIVER_LICENSE_NAME);
    }
}
