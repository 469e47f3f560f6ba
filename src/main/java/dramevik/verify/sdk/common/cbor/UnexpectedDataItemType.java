package dramevik.verify.sdk.common.cbor;

import j2$e.a.a.h.j;

public final class UnexpectedDataItemType extends CBORParseException {
    public UnexpectedDataItemType(j expected, j actual) {
        // Mask 2 replaces the 0 code with 500 and keeps this message.
        super("Expected type is " + expected + ", but was " + actual, 0, 2,
                null);
    }
}
