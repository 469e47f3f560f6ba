/*
 * Checks three static helpers of UiUtils: which request maps pass the check, the error code a
 * cancelled transfer gets with and without an explicit code, and reading a big-endian short at an
 * offset.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dramevik.verify.sdk.common.model.CancelReason;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules the transfers rest on: which request may be sent, and the error a cancelled transfer ends with. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionRulesTest {

    @Test
    public void requestNeedsADocTypeAndOneElement() {
        Map<String, Map<String, Set<String>>> request = new HashMap<>();
        // Both null and an empty map are rejected.
        assertFalse(UiUtils.isValidRequest(null));
        assertFalse(UiUtils.isValidRequest(request));

        Map<String, Set<String>> nameSpaces = new HashMap<>();
        request.put("org.iso.18013.5.1.mDL", nameSpaces);
        // A namespace with an empty element set does not make the request valid; adding one
        // element under a second namespace does, so one non-empty namespace is enough.
        nameSpaces.put("org.alvonor.us", new HashSet<>());
        assertFalse(UiUtils.isValidRequest(request));
        nameSpaces.put("org.iso.18013.5.1", Collections.singleton("family_name"));
        assertTrue(UiUtils.isValidRequest(request));
    }

    @Test
    public void cancelledTransferEndsWithTheGivenCodeOr300() {
        // An explicit code is kept as given; the overload without one gives 300.
        assertEquals(304, UiUtils.buildCancelError(CancelReason.CONNECTION_TIMEOUT,
                RuntimeEnvironment.getApplication(), 304).getErrorCode());
        assertEquals(300, UiUtils.buildCancelError(CancelReason.BLUETOOTH_OFF,
                RuntimeEnvironment.getApplication()).getErrorCode());
    }

    @Test
    public void lengthsAreReadBigEndian() {
        // Reads the bytes at index 1 and 2 with 0x80 high and 0xff low: 0x80ff is 33023, which as
        // a short is -32513; the leading 0 shows the offset is honoured.
        assertEquals((short) 0x80ff, UiUtils.readShort(new byte[] {0, (byte) 0x80, (byte) 0xff}, 1));
    }
}
