package app.verify.core.barcode.alvonor.version;

import app.verify.core.barcode.alvonor.field.FieldKey;

/** Version 8: the full layout of ParsedDocument, with no whole-name element. */
public final class Version8Parser extends ParsedDocument {
    public Version8Parser(String input) {
        super(input);
        fields.remove(FieldKey.DRIVER_LICENSE_NAME);
    }
}
