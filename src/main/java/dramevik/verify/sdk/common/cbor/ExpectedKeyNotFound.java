/*
 * CBOR parse error naming the map and the missing key; mask 2 turns its code 0 into 500.
 */
package dramevik.verify.sdk.common.cbor;

import co.nstant.in.cbor.model.Map;

public final class ExpectedKeyNotFound extends CBORParseException {
    public ExpectedKeyNotFound(Map map, String expectedKey) {
        super("Map " + map + " doesn't contain key " + expectedKey, 0, 2,
                null);
    }
}
