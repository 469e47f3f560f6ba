/*
 * Parses a subfile like ParsedDocument, but after the base constructor runs it drops name, alias,
 * weight, status and compliance fields from the inherited fields, and it reports dates in MMddyyyy
 * form. Each construction also stores the new parser in the shared INSTANCE.
 */
package sdk.internal.core.document.license.parser;

import sdk.internal.core.document.license.field.FieldKey;

public final class ReducedNoAliasSubfileParser extends ParsedDocument {
    public final String dateFormat;

    public ReducedNoAliasSubfileParser(String str) {
        super(str);

        this.fields.remove(FieldKey.FIRST_NAME);
        this.fields.remove(FieldKey.MIDDLE_NAME);
        this.fields.remove(FieldKey.LAST_NAME_TRUNCATION);
        this.fields.remove(FieldKey.FIRST_NAME_TRUNCATION);
        this.fields.remove(FieldKey.MIDDLE_NAME_TRUNCATION);
        this.fields.remove(FieldKey.LAST_NAME_ALIAS);
        this.fields.remove(FieldKey.GIVEN_NAME_ALIAS);
        this.fields.remove(FieldKey.SUFFIX_ALIAS);
        this.fields.remove(FieldKey.COMPLIANCE_TYPE);
        this.fields.remove(FieldKey.REVISION_DATE);
        this.fields.remove(FieldKey.HAZMAT_EXPIRATION_DATE);
        this.fields.remove(FieldKey.WEIGHT_POUNDS);
        this.fields.remove(FieldKey.WEIGHT_KILOGRAMS);
        this.fields.remove(FieldKey.IS_TEMPORARY_DOCUMENT);
        this.fields.remove(FieldKey.IS_ORGAN_DONOR);
        this.fields.remove(FieldKey.IS_VETERAN);
        this.fields.remove(FieldKey.DRIVER_LICENSE_NAME);
        // INSTANCE is replaced by the newest parser, and at this point dateFormat is still null; a
        // getDateFormat call made during super(str) would also see null.
        INSTANCE = this;
        dateFormat = "MMddyyyy";
    }

    @Override // ParsedDocument
    public String getDateFormat() {
        return dateFormat;
    }
}
