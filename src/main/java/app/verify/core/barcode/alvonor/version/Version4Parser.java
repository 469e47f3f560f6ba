package app.verify.core.barcode.alvonor.version;

import app.verify.core.barcode.alvonor.field.FieldKey;

/**
 * Version 4 (2009): first, middle and family name in DAC/DAD/DCS with their truncation flags; the
 * compliance, revision, hazmat and limited-duration elements come with version 5.
 */
public final class Version4Parser extends ParsedDocument {
    public Version4Parser(String input) {
        super(input);
        fields.remove(FieldKey.COMPLIANCE_TYPE);
        fields.remove(FieldKey.REVISION_DATE);
        fields.remove(FieldKey.HAZMAT_EXPIRATION_DATE);
        fields.remove(FieldKey.IS_TEMPORARY_DOCUMENT);
        fields.remove(FieldKey.DRIVER_LICENSE_NAME);
    }
}
