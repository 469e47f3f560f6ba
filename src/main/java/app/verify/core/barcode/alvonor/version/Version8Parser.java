package app.verify.core.barcode.alvonor.version;

/** Version 8: the same elements as version 5. */
public final class Version8Parser extends Version5Parser {
    public Version8Parser(String input) {
        super(input);
    }
}
