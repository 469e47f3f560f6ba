package dramevik.verify.sdk.common.cbor;

/**
 * CBOR parse error reporting expected versus actual item counts, built with code 500 through mask
 * 2.
 */
public final class UnexpectedSizeOfArray extends CBORParseException {
    public UnexpectedSizeOfArray(int expectedSize, int actualSize) {
        super("Array should contains " + expectedSize + " but are " + actualSize + " items",
                0, 2, null);
    }
}
