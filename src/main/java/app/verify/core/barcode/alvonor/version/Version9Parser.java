package app.verify.core.barcode.alvonor.version;

/** Version 9: the same elements as version 5. */
public final class Version9Parser extends Version5Parser {
    public Version9Parser(String input) {
        super(input);
    }
}
