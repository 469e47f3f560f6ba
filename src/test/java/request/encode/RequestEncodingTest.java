/*
 * Checks request encoding for three protocol generations by playing both ends in one process. Each
 * test builds the same mDL request and lets one generation's encoder produce the CBOR session
 * message from the reader's ephemeral keys and the device's public key. The payload is then
 * decrypted with the device's private key through the matching SESSIONKey implementation, and the
 * decoded CBOR is walked. The first generation uses capitalised keys and a plain list of element
 * names. The later two use lower-case keys, tag-24 wrapped items and a boolean per element, and in
 * the last of them the key derivation also takes the engagement model.
 */
package request.encode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.mdoc.session.SessionEncoder;
import app.request.v03.V03RequestEncoder;

import co.nstant.in.cbor.CborDecoder;
import co.nstant.in.cbor.model.Array;
import co.nstant.in.cbor.model.ByteString;
import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.SimpleValue;
import co.nstant.in.cbor.model.UnicodeString;

import dramevik.verify.sdk.common.model.api.ApiConfigs;
import dramevik.verify.sdk.common.model.api.MIDRequestParam;
import dramevik.verify.sdk.devicengagement.model.DEProprietary;
import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel;
import dramevik.verify.sdk.security.model.ECKeyPair;
import dramevik.verify.sdk.versionmodel.session.SESSIONKey;
import holder.HolderDocument;

import java.security.KeyPair;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

import request.encode.v0.RequestEncoderV0;
import request.encode.v01.RequestEncoderV01;
import session.keys.engagement.ReaderDeviceAuthHelper;
import session.keys.fixed.DeviceAuthHelper;
import session.keys.v0.DefaultSessionSettings;

/**
 * The request of each ISO version (N1677, N1818, N1938): the reader encodes and encrypts it, the
 * holder side derives the session key with its own private key and decrypts and decodes it.
 */
public class RequestEncodingTest {

    /**
     * New EC key pairs for each test instance. The reader pair becomes the engagement's ephemeral
     * keys, and the device pair supplies the public key the encoders encrypt to and the private
     * key that decrypt uses.
     */
    private final KeyPair reader = HolderDocument.newKey();
    private final KeyPair device = HolderDocument.newKey();
    private final ECKeyPair readerKeys =
            new ECKeyPair((ECPrivateKey) reader.getPrivate(), (ECPublicKey) reader.getPublic(), 2, 1);
    /**
     * Declaration order matters here: engagement() runs during field initialisation and reads
     * readerKeys. If this field were declared above readerKeys, the model would get a null key
     * pair.
     */
    private final DeviceEngagementModel engagement = engagement();

    /**
     * The encoded engagement bytes are fixed at two bytes, and the ephemeral key pair is the
     * reader's. The last generation's helper is built from this same model for both encryption and
     * decryption.
     */
    private DeviceEngagementModel engagement() {
        DeviceEngagementModel model = new DeviceEngagementModel("1.0", null, 1L, null, new DEProprietary(null));
        model.setDeEncodedBytes$verify_sdk_release(new byte[] {0x0a, 0x0b});
        model.setEphKeyPair(readerKeys);
        return model;
    }

    /** Asks for family name and birth date of an mDL. */
    private static ApiConfigs request() {
        ApiConfigs.MIDRequestBuilder builder = new ApiConfigs.MIDRequestBuilder();
        builder.addDocType("org.iso.18013.5.1.mDL").addParam("org.iso.18013.5.1",
                new MIDRequestParam("family_name", 0, true, "org.iso.18013.5.1"),
                new MIDRequestParam("birthdate", 0, false, "org.iso.18013.5.1"));
        return builder.build();
    }

    /** Holder side: the session key from its private key and the reader's public key, then AES-GCM. */
    private Map decrypt(SESSIONKey keys, byte[] ciphertext) throws Exception {
        byte[] key = keys.deriveSessionKey(device.getPrivate(), reader.getPublic());
        // The nonce is 12 bytes, all zero except a final 1. With the 128-bit tag, doFinal throws
        // unless the key and nonce equal the encoder's, so a decoded map proves that both sides
        // derived the same key.
        byte[] iv = new byte[12];
        iv[11] = 1;
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        return (Map) CborDecoder.decode(cipher.doFinal(ciphertext)).get(0);
    }

    /**
     * Encodes the request with the second argument false and returns the top-level CBOR map of the
     * session message.
     */
    private static Map session(SessionEncoder encoder) throws Exception {
        return (Map) CborDecoder.decode(encoder.encodeRequest(request(), false)).get(0);
    }

    private static DataItem get(DataItem map, String key) {
        return ((Map) map).get(new UnicodeString(key));
    }

    private static byte[] bytes(DataItem item) {
        return ((ByteString) item).getBytes();
    }

    @Test
    public void n1677RequestIsReadWithTheSharedSecretKey() throws Exception {
        Map session = session(new RequestEncoderV0(readerKeys, engagement, device.getPublic()));
        assertTrue(get(session, "ReaderKey") instanceof Map);

        Map request = decrypt(new DefaultSessionSettings(), bytes(get(session, "Data")));
        assertEquals("1.0", get(request, "Version").toString());
        DataItem items = get(((Array) get(request, "DocRequests")).getDataItems().get(0), "ItemsRequest");
        assertEquals("org.iso.18013.5.1.mDL", get(items, "DocType").toString());
        Array names = (Array) get(get(items, "NameSpaces"), "org.iso.18013.5.1");
        assertTrue(names.getDataItems().contains(new UnicodeString("family_name")));
        assertTrue(names.getDataItems().contains(new UnicodeString("birthdate")));
    }

    @Test
    public void n1818RequestCarriesTaggedItemsAndIntentToRetain() throws Exception {
        Map session = session(new RequestEncoderV01(readerKeys, device.getPublic(), engagement, new DeviceAuthHelper()));
        // Tag 24 marks CBOR that is itself encoded inside a byte string, here the reader's key.
        assertEquals(24L, get(session, "eReaderKey").getTag().getValue());

        Map request = decrypt(new DeviceAuthHelper(), bytes(get(session, "data")));
        assertEquals("1.0", get(request, "version").toString());
        DataItem tagged = get(((Array) get(request, "docRequests")).getDataItems().get(0), "itemsRequest");
        assertEquals(24L, tagged.getTag().getValue());
        // The tag-24 byte string holds a second CBOR encoding, so it is decoded again to reach
        // docType and nameSpaces.
        Map items = (Map) CborDecoder.decode(bytes(tagged)).get(0);
        assertEquals("org.iso.18013.5.1.mDL", get(items, "docType").toString());
        DataItem elements = get(get(items, "nameSpaces"), "org.iso.18013.5.1");
        // Each element name maps to the boolean given as the third MIDRequestParam argument: true
        // for family_name, false for the birth date.
        assertEquals(SimpleValue.TRUE, get(elements, "family_name"));
        assertEquals(SimpleValue.FALSE, get(elements, "birth_date"));
    }

    @Test
    public void n1938RequestIsReadWithTheEngagementBoundReaderKey() throws Exception {
        // This one helper instance both encrypts (through the encoder) and decrypts, tying the two
        // key derivations to the same engagement.
        ReaderDeviceAuthHelper skReader = new ReaderDeviceAuthHelper(engagement);
        Map session = session(new V03RequestEncoder(readerKeys, device.getPublic(), engagement, skReader));

        Map request = decrypt(skReader, bytes(get(session, "data")));
        DataItem tagged = get(((Array) get(request, "docRequests")).getDataItems().get(0), "itemsRequest");
        Map items = (Map) CborDecoder.decode(bytes(tagged)).get(0);
        DataItem elements = get(get(items, "nameSpaces"), "org.iso.18013.5.1");
        assertEquals(SimpleValue.TRUE, get(elements, "family_name"));
        assertEquals(SimpleValue.FALSE, get(elements, "birth_date"));
    }
}
