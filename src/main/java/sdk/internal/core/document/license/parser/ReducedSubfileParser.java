/*
 * Parses a subfile like ParsedDocument, then removes name, truncation, compliance, weight and
 * status fields from the inherited fields. Unlike the no-alias variant, it keeps the alias fields
 * and the base date format.
 */
package sdk.internal.core.document.license.parser;

import sdk.internal.core.document.license.field.FieldKey;

public final class ReducedSubfileParser extends ParsedDocument {
    public ReducedSubfileParser(String str) {
        super(str);

        this.fields.remove(FieldKey.FIRST_NAME);
        this.fields.remove(FieldKey.MIDDLE_NAME);
        this.fields.remove(FieldKey.LAST_NAME_TRUNCATION);
        this.fields.remove(FieldKey.FIRST_NAME_TRUNCATION);
        this.fields.remove(FieldKey.MIDDLE_NAME_TRUNCATION);
        this.fields.remove(FieldKey.COMPLIANCE_TYPE);
        this.fields.remove(FieldKey.REVISION_DATE);
        this.fields.remove(FieldKey.HAZMAT_EXPIRATION_DATE);
        this.fields.remove(FieldKey.WEIGHT_POUNDS);
        this.fields.remove(FieldKey.WEIGHT_KILOGRAMS);
        this.fields.remove(FieldKey.IS_TEMPORARY_DOCUMENT);
        this.fields.remove(FieldKey.IS_ORGAN_DONOR);
        this.fields.remove(FieldKey.IS_VETERAN);
        this.fields.remove(FieldKey.DRIVER_LICENSE_NAME);
        // Each new parser overwrites the shared INSTANCE, so it holds the last one built.
        INSTANCE = this;
    }
}
