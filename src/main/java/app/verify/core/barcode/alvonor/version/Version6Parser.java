package app.verify.core.barcode.alvonor.version;

import app.verify.core.barcode.alvonor.field.FieldKey;

/** Version 6: the full layout of ParsedDocument, with no whole-name element. */
public final class Version6Parser extends ParsedDocument {
    public Version6Parser(String input) {
        super(input);
        fields.remove(FieldKey.DRIVER_LICENSE_NAME);
    }
}
