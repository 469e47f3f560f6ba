/*
 * Checks the session keys derived by the three SESSIONKey generations. Each side calls
 * deriveSessionKey with its own private key and the other side's public key, and both results must
 * match. Within a generation, the reader-direction and response-direction implementations must
 * give different keys. In the latest generation, a different engagement must change the key. A
 * null private or public key must yield null rather than a key.
 */
package session.keys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import dramevik.verify.sdk.devicengagement.model.DEProprietary;
import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel;
import dramevik.verify.sdk.security.model.ECKeyPair;
import dramevik.verify.sdk.versionmodel.session.SESSIONKey;
import holder.HolderDocument;

import java.security.KeyPair;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.util.Arrays;

import org.junit.Test;

import session.keys.engagement.ReaderDeviceAuthHelper;
import session.keys.engagement.ResponseDecryptorV02;
import session.keys.fixed.DeviceAuthHelper;
import session.keys.fixed.ResponseDecryptorV01;
import session.keys.v0.DefaultSessionSettings;

/** Session-key derivation of each ISO version: ECDH of the two sides, then HKDF. */
public class SessionKeyDerivationTest {

    private final KeyPair reader = HolderDocument.newKey();
    private final KeyPair device = HolderDocument.newKey();

    /**
     * readerSide and deviceSide swap which private key is paired with which public key. ECDH gives
     * the same shared secret for both pairings, so equal outputs show that the derivation adds
     * only inputs both sides hold.
     */
    private byte[] readerSide(SESSIONKey key) {
        return key.deriveSessionKey(reader.getPrivate(), device.getPublic());
    }

    private byte[] deviceSide(SESSIONKey key) {
        return key.deriveSessionKey(device.getPrivate(), reader.getPublic());
    }

    /**
     * Only the encoded bytes vary between the engagements built here; the key pair is always the
     * reader's. So a changed key in the second test comes from those bytes alone.
     */
    private DeviceEngagementModel engagement(byte[] engagementBytes) {
        DeviceEngagementModel model = new DeviceEngagementModel("1.0", null, 1L, null, new DEProprietary(null));
        model.setDeEncodedBytes$verify_sdk_release(engagementBytes);
        model.setEphKeyPair(new ECKeyPair((ECPrivateKey) reader.getPrivate(), (ECPublicKey) reader.getPublic(), 2, 1));
        return model;
    }

    @Test
    public void bothSidesAgreeAndTheFixedContextsSeparateTheKeys() {
        byte[] n1677 = readerSide(new DefaultSessionSettings());
        // The derived key is 32 bytes, or 256 bits, and must be identical from either side.
        assertEquals(32, n1677.length);
        assertArrayEquals(n1677, deviceSide(new DefaultSessionSettings()));

        // N1818: context byte 0 for the reader's key, 1 for the response key
        byte[] readerKey = readerSide(new DeviceAuthHelper());
        byte[] responseKey = readerSide(new ResponseDecryptorV01());
        assertArrayEquals(readerKey, deviceSide(new DeviceAuthHelper()));
        assertArrayEquals(responseKey, deviceSide(new ResponseDecryptorV01()));
        assertFalse(Arrays.equals(readerKey, responseKey));
    }

    @Test
    public void n1938KeysDifferByLabelAndFollowTheEngagement() {
        DeviceEngagementModel model = engagement(new byte[] {1, 2, 3});
        byte[] skReader = readerSide(new ReaderDeviceAuthHelper(model));
        byte[] skDevice = readerSide(new ResponseDecryptorV02(model));
        assertArrayEquals(skReader, deviceSide(new ReaderDeviceAuthHelper(model)));
        assertArrayEquals(skDevice, deviceSide(new ResponseDecryptorV02(model)));
        assertFalse(Arrays.equals(skReader, skDevice));

        // Another engagement gives another session transcript, hence another key
        byte[] other = readerSide(new ReaderDeviceAuthHelper(engagement(new byte[] {9})));
        // Engagement bytes {9} instead of {1, 2, 3}, with the same key pairs, must already give a
        // different reader key.
        assertFalse(Arrays.equals(skReader, other));
    }

    @Test
    public void aMissingKeyGivesNoSessionKey() {
        assertNull(new DefaultSessionSettings().deriveSessionKey(null, device.getPublic()));
        assertNull(new DeviceAuthHelper().deriveSessionKey(reader.getPrivate(), null));
    }
}
