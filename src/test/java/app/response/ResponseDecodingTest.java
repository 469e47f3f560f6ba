/*
 * Builds mobile-document responses as CBOR, encrypts them the way a holder would, and checks that
 * the reader side decrypts and parses them. Each test derives a session key from the device's
 * private key and the reader's public key. It seals the response with AES-GCM inside a {"data":
 * ...} map and hands those bytes to that version's decoder, which holds the reader's keys and the
 * device engagement. The decoded item then goes to the matching parser. The two tests cover the
 * V01 and V02 decoder and parser pairs, whose document layouts differ.
 */
package app.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.mdoc.parse.V01ResponseParser;
import app.response.decoder.v01.V01ResponseDecoder;
import app.response.decoder.v02.V02ResponseDecoder;
import app.response.v02.V02ResponseParser;

import co.nstant.in.cbor.CborBuilder;
import co.nstant.in.cbor.CborEncoder;
import co.nstant.in.cbor.model.ByteString;
import co.nstant.in.cbor.model.DataItem;

import dramevik.verify.sdk.datatransfer.response.model.ISOResponseModel;
import dramevik.verify.sdk.datatransfer.response.model.IssuerSignedItem;
import dramevik.verify.sdk.devicengagement.model.DEProprietary;
import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel;
import dramevik.verify.sdk.security.model.COSEKey;
import dramevik.verify.sdk.security.model.ECKeyPair;
import dramevik.verify.sdk.versionmodel.model.DecodedItem;
import holder.HolderDocument;

import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

import session.keys.engagement.ResponseDecryptorV02;
import session.keys.fixed.ResponseDecryptorV01;

/** Responses of N1818 and N1938: the holder encrypts one, the reader decrypts (SessionDecoder) and parses it. */
public class ResponseDecodingTest {

    /**
     * Wraps a JCA key pair in the SDK's EC pair type; both casts throw ClassCastException unless
     * HolderDocument.newKey returns EC keys.
     */
    private static ECKeyPair keys(KeyPair pair) {
        return new ECKeyPair((ECPrivateKey) pair.getPrivate(), (ECPublicKey) pair.getPublic(), 2, 1);
    }

    /**
     * JUnit builds a new instance for each test method, so each test gets its own reader and
     * device pairs. The holder side encrypts with the device's private key and the reader's public
     * key, and the decoders receive the opposite halves.
     */
    private final KeyPair reader = HolderDocument.newKey();
    private final KeyPair device = HolderDocument.newKey();

    /** IssuerSignedItemBytes: #6.24(bstr .cbor {digestID, random, elementIdentifier, elementValue}). */
    private static ByteString issuerSignedItem(String identifier, DataItem value) throws Exception {
        // The inner map is encoded to bytes first and then wrapped, so the item carries its
        // content as an embedded CBOR byte string; digestID and random are fixed values.
        ByteString item = new ByteString(encode(new CborBuilder().addMap()
                .put("digestID", 0L).put("random", new byte[] {7}).put("elementIdentifier", identifier)
                .put(new co.nstant.in.cbor.model.UnicodeString("elementValue"), value).end().build().get(0)));
        // Tag 24 is the CBOR tag for an encoded data item held inside a byte string.
        item.setTag(24);
        return item;
    }

    /** Holder side: {"data": AES-GCM(response)} with the nonce of the first response. */
    private byte[] sessionData(byte[] key, DataItem response) throws Exception {
        // Twelve bytes, the GCM IV length. The decoder must rebuild this same IV for the first
        // message, or the tag check during decryption fails.
        byte[] nonce = {0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 1};
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // With a 128-bit tag, doFinal returns the ciphertext with the 16-byte tag appended, and
        // that whole array becomes the value under "data".
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
        return encode(new CborBuilder().addMap().put("data", cipher.doFinal(encode(response))).end().build().get(0));
    }

    /**
     * Serialises one data item to its CBOR bytes; used for the plaintext response and for the
     * outer session map.
     */
    private static byte[] encode(DataItem item) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new CborEncoder(out).encode(item);
        return out.toByteArray();
    }

    @Test
    public void n1818ResponseIsDecryptedAndItsItemsParsed() throws Exception {
        // V01 layout: each document is a map keyed by its docType. The seven end() calls close the
        // namespace array, nameSpaces, issuerSigned, the docType map, the document, the documents
        // array and the root.
        DataItem response = new CborBuilder().addMap()
                .put("version", "1.0").put("status", 0L)
                .putArray("documents").addMap().putMap("org.iso.18013.5.1.mDL").putMap("issuerSigned")
                .putMap("nameSpaces").putArray("org.iso.18013.5.1")
                .add(issuerSignedItem("family_name", new co.nstant.in.cbor.model.UnicodeString("Doe")))
                .end().end().end().end().end().end().end().build().get(0);
        // Holder side: the response key (context byte 1)
        byte[] key = new ResponseDecryptorV01().deriveSessionKey(device.getPrivate(), reader.getPublic());
        // The encrypted message as the reader would receive it.
        byte[] sessionData = sessionData(key, response);

        // The reader's view of the holder: the engagement carries the device public key, which the
        // decoder pairs with the reader's private key to reach the key the holder used.
        DeviceEngagementModel engagement =
                new DeviceEngagementModel("1.0", new COSEKey(keys(device)), 1L, null, new DEProprietary(null));
        // A key mismatch here makes GCM authentication fail before any parsing takes place.
        DecodedItem<Object, Object> decoded =
                new V01ResponseDecoder(new ResponseDecryptorV01(), keys(reader), engagement).decode(sessionData);
        // The raw cast lets the decoded item pass to parse whatever type arguments its parameter
        // declares.
        ISOResponseModel model = new V01ResponseParser().parse((DecodedItem) decoded);

        // Status 0 in the response comes back as error 0 in the model.
        assertEquals(0, model.getError());
        assertEquals("1.0", model.getVersion());
        // Items are grouped by namespace under the first document response; the single item put in
        // comes back first.
        List<IssuerSignedItem> items =
                model.getDocResponse(false).get(0).getNamespaceMap().get("org.iso.18013.5.1").stream().toList();
        assertEquals("family_name", items.get(0).getDataElementIdentifier());
        assertEquals("Doe", items.get(0).getDataElementValue());
        // findAttributes searches by docType and element identifier; the one family_name item
        // gives exactly one match.
        assertTrue(model.findAttributes("org.iso.18013.5.1.mDL", "family_name").size() == 1);
    }

    @Test
    public void n1938ResponseIsReadWithSkDeviceAndMapsTheSexCode() throws Exception {
        // Same engagement as the V01 test, plus encoded engagement bytes and a reader pair. The
        // holder-side ResponseDecryptorV02 and the reader-side decoder are both built from this
        // one object, so they see the same values.
        DeviceEngagementModel engagement =
                new DeviceEngagementModel("1.0", new COSEKey(keys(device)), 1L, null, new DEProprietary(null));
        // The Kotlin-internal setter is reached from Java under its module-suffixed name.
        engagement.setDeEncodedBytes$verify_sdk_release(new byte[] {0x0a});
        engagement.setEphKeyPair(keys(reader));
        // V02 layout: the document states docType as a field instead of being keyed by it. That
        // removes one map level, so six end() calls close the structure.
        DataItem response = new CborBuilder().addMap()
                .put("version", "1.0").put("status", 0L)
                .putArray("documents").addMap().put("docType", "org.iso.18013.5.1.mDL").putMap("issuerSigned")
                .putMap("nameSpaces").putArray("org.iso.18013.5.1")
                .add(issuerSignedItem("sex", new co.nstant.in.cbor.model.UnsignedInteger(2)))
                .end().end().end().end().end().end().build().get(0);
        // Unlike V01, the key derivation is given the engagement as well as the two keys.
        byte[] key = new ResponseDecryptorV02(engagement).deriveSessionKey(device.getPrivate(), reader.getPublic());

        // The V02 decoder takes no separate decryptor object, only the reader keys and the
        // engagement.
        DecodedItem<Object, Object> decoded =
                new V02ResponseDecoder(keys(reader), engagement).decode(sessionData(key, response));
        ISOResponseModel model = new V02ResponseParser().parse((DecodedItem) decoded);

        assertEquals(0, model.getError());
        // The element comes back under the app's name for it, with the code as text
        IssuerSignedItem sex = model.findAttributes("org.iso.18013.5.1.mDL", "gender").get(0);
        // Worked case: the unsigned integer 2 stored under "sex" is read back as the text "F"
        // under "gender".
        assertEquals("F", sex.getDataElementValue());
    }
}
