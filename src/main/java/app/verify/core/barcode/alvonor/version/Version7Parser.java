package app.verify.core.barcode.alvonor.version;

/** Version 7: the same elements as version 5. */
public final class Version7Parser extends Version5Parser {
    public Version7Parser(String input) {
        super(input);
    }
}
