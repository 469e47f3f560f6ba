/*
 * CBOR parse error stating the expected and actual major types; mask 2 turns its code 0 into 500.
 */
package dramevik.verify.sdk.common.cbor;

import co.nstant.in.cbor.model.MajorType;

public final class UnexpectedDataItemType extends CBORParseException {
    public UnexpectedDataItemType(MajorType expected, MajorType actual) {
        super("Expected type is " + expected + ", but was " + actual, 0, 2,
                null);
    }
}
