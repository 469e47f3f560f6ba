package app.verify.core.barcode.alvonor.version;

/** Version 3 (2005): the same elements as version 2. */
public final class Version3Parser extends Version2Parser {
    public Version3Parser(String input) {
        super(input);
    }
}
