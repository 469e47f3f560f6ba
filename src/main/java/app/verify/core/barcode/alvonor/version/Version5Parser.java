package app.verify.core.barcode.alvonor.version;

import app.verify.core.barcode.alvonor.field.FieldKey;

/** Version 5: the full layout of ParsedDocument, with no whole-name element. */
public class Version5Parser extends ParsedDocument {
    public Version5Parser(String input) {
        super(input);
        fields.remove(FieldKey.DRIVER_LICENSE_NAME);
    }
}
