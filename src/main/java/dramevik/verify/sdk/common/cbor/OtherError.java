/*
 * Parse failure carrying only a message; a null message always ends in an exception.
 */
package dramevik.verify.sdk.common.cbor;

import y5.s.c.i;

public final class OtherError extends CBORParseException {
    public OtherError(String str) {
        super(str, 0, 2, null);
        if (str == null) {
            i.i("message");
            throw null;
        }
    }
}
