package app.verify.core.barcode.alvonor.version;

/** Version 6: the same elements as version 5. */
public final class Version6Parser extends Version5Parser {
    public Version6Parser(String input) {
        super(input);
    }
}
