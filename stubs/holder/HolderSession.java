// Stand-in for the mDL holder device's session side (ISO/IEC 18013-5, engagement version 1.0):
// the holder on the other end can't be had here. It makes an ephemeral key and the device
// engagement (with its `mdoc:` QR text) for the retrieval methods given, and answers the reader's
// messages as bytes in, bytes out, with no transport: SessionEstablishment / SessionData are
// decrypted with SKReader, the DeviceResponse holds exactly the requested elements that the mDL
// has (IssuerSigned with the DS-signed MSO, DeviceSigned with a MAC from the device key) and goes
// back encrypted with SKDevice. A SessionData with status 20 ends the session (isEnded()).
package holder;

import co.nstant.in.cbor.CborBuilder;
import co.nstant.in.cbor.builder.ArrayBuilder;
import co.nstant.in.cbor.model.Array;
import co.nstant.in.cbor.model.ByteString;
import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.NegativeInteger;
import co.nstant.in.cbor.model.SimpleValue;
import co.nstant.in.cbor.model.UnicodeString;
import co.nstant.in.cbor.model.UnsignedInteger;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.generators.HKDFBytesGenerator;
import org.bouncycastle.crypto.params.HKDFParameters;

public final class HolderSession {
    public final HolderDocument document;
    public final KeyPair ephemeralKey = HolderDocument.newKey();
    /** The DeviceEngagement bytes (what the QR carries). */
    public final byte[] engagement;
    /** The handover of the session transcript: null for QR; an NFC engagement sets its own. */
    public DataItem handover;
    /** When set, the holder ends the session instead of answering the request. */
    public boolean endBeforeAnswer;
    private volatile boolean ended;
    private byte[] transcript;
    private byte[] skReader;
    private byte[] skDevice;
    private PublicKey readerKey;
    private int readerCounter;
    private int deviceCounter;

    /** @param retrievalMethods DeviceRetrievalMethods entries, e.g. {@link #ble}. */
    public HolderSession(HolderDocument document, DataItem... retrievalMethods) {
        this.document = document;
        ArrayBuilder<CborBuilder> methods = new CborBuilder().addArray();
        for (DataItem method : retrievalMethods) {
            methods.add(method);
        }
        Map engagementMap = new Map();
        engagementMap.put(new UnsignedInteger(0), new UnicodeString("1.0"));
        engagementMap.put(new UnsignedInteger(1), new CborBuilder().addArray().add(1)
                .add(HolderDocument.tagged(HolderDocument.encode(
                        HolderDocument.coseKey((ECPublicKey) ephemeralKey.getPublic()))))
                .end().build().get(0));
        if (retrievalMethods.length > 0) {
            engagementMap.put(new UnsignedInteger(2), methods.end().build().get(0));
        }
        engagement = HolderDocument.encode(engagementMap);
    }

    /**
     * BLE retrieval method [2, 1, options]: mdoc central client mode (the holder scans for the
     * reader's service, option 1 and 11) or mdoc peripheral server mode (the holder advertises, 0
     * and 10).
     */
    public static DataItem ble(boolean centralClient, UUID uuid) {
        byte[] uuidBytes = ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits())
                .putLong(uuid.getLeastSignificantBits()).array();
        Map options = new Map();
        options.put(new UnsignedInteger(0), centralClient ? SimpleValue.FALSE : SimpleValue.TRUE);
        options.put(new UnsignedInteger(1), centralClient ? SimpleValue.TRUE : SimpleValue.FALSE);
        options.put(new UnsignedInteger(centralClient ? 11 : 10), new ByteString(uuidBytes));
        return new CborBuilder().addArray().add(2).add(1).add(options).end().build().get(0);
    }

    /** The QR code text: "mdoc:" + base64url(DeviceEngagement). */
    public String qrText() {
        return "mdoc:" + Base64.getUrlEncoder().withoutPadding().encodeToString(engagement);
    }

    public boolean isEnded() {
        return ended;
    }

    /** SessionData {status: 20}: session termination. */
    public static byte[] sessionEnd() {
        return HolderDocument.encode(new CborBuilder().addMap().put("status", 20).end().build().get(0));
    }

    /**
     * Takes one whole message of the reader (SessionEstablishment or SessionData) and returns the
     * holder's answer (SessionData), or null when there is nothing to send back.
     */
    public synchronized byte[] receive(byte[] message) throws Exception {
        Map map = (Map) HolderDocument.decode(message);
        DataItem eReaderKey = map.get(new UnicodeString("eReaderKey"));
        if (eReaderKey != null) {
            startSession(((ByteString) eReaderKey).getBytes());
        }
        DataItem status = map.get(new UnicodeString("status"));
        DataItem data = map.get(new UnicodeString("data"));
        if (data == null || skReader == null) {
            if (status != null && ((UnsignedInteger) status).getValue().intValue() == 20) {
                ended = true;
            }
            return null;
        }
        if (endBeforeAnswer) {
            ended = true;
            return sessionEnd();
        }
        byte[] request = aesGcm(Cipher.DECRYPT_MODE, skReader, 0, ++readerCounter, ((ByteString) data).getBytes());
        byte[] response = HolderDocument.encode(deviceResponse((Map) HolderDocument.decode(request)));
        Map answer = new Map();
        answer.put(new UnicodeString("data"),
                new ByteString(aesGcm(Cipher.ENCRYPT_MODE, skDevice, 1, ++deviceCounter, response)));
        return HolderDocument.encode(answer);
    }

    private void startSession(byte[] readerKeyBytes) throws Exception {
        Map cose = (Map) HolderDocument.decode(readerKeyBytes);
        BigInteger x = new BigInteger(1, ((ByteString) cose.get(new NegativeInteger(-2))).getBytes());
        BigInteger y = new BigInteger(1, ((ByteString) cose.get(new NegativeInteger(-3))).getBytes());
        ECPublicKey own = (ECPublicKey) ephemeralKey.getPublic();
        readerKey = KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(new ECPoint(x, y), own.getParams()));
        // SessionTranscript = [DeviceEngagementBytes, EReaderKeyBytes, Handover]
        transcript = HolderDocument.encode(new CborBuilder().addArray().add(HolderDocument.tagged(engagement))
                .add(HolderDocument.tagged(readerKeyBytes)).add(handover == null ? SimpleValue.NULL : handover)
                .end().build().get(0));
        skReader = derive(ephemeralKey.getPrivate(), "SKReader");
        skDevice = derive(ephemeralKey.getPrivate(), "SKDevice");
        readerCounter = 0;
        deviceCounter = 0;
    }

    /** HKDF-SHA256(ECDH(own, reader), salt = SHA-256(SessionTranscriptBytes), info = label). */
    private byte[] derive(PrivateKey own, String label) throws Exception {
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(own);
        agreement.doPhase(readerKey, true);
        byte[] salt = MessageDigest.getInstance("SHA-256")
                .digest(HolderDocument.encode(HolderDocument.tagged(transcript)));
        HKDFBytesGenerator hkdf = new HKDFBytesGenerator(new SHA256Digest());
        hkdf.init(new HKDFParameters(agreement.generateSecret(), salt, label.getBytes("UTF-8")));
        byte[] key = new byte[32];
        hkdf.generateBytes(key, 0, 32);
        return key;
    }

    /** AES-256-GCM with the nonce identifier (0 reader, 1 mdoc) || message counter. */
    private static byte[] aesGcm(int mode, byte[] key, int identifier, int counter, byte[] input) throws Exception {
        byte[] nonce = ByteBuffer.allocate(12).putLong(identifier).putInt(counter).array();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
        return cipher.doFinal(input);
    }

    /** A DeviceResponse with the requested elements that the mDL holds, for each mDL request. */
    private DataItem deviceResponse(Map request) throws Exception {
        ArrayBuilder<CborBuilder> documents = new CborBuilder().addArray();
        for (DataItem docRequest : ((Array) request.get(new UnicodeString("docRequests"))).getDataItems()) {
            ByteString itemsRequestBytes = (ByteString) ((Map) docRequest).get(new UnicodeString("itemsRequest"));
            Map itemsRequest = (Map) HolderDocument.decode(itemsRequestBytes.getBytes());
            if (!HolderDocument.DOC_TYPE.equals(itemsRequest.get(new UnicodeString("docType")).toString())) {
                continue;
            }
            Map nameSpaces = new Map();
            Map requested = (Map) itemsRequest.get(new UnicodeString("nameSpaces"));
            DataItem elements = requested.get(new UnicodeString(HolderDocument.NAMESPACE));
            if (elements instanceof Map) {
                ArrayBuilder<CborBuilder> issued = new CborBuilder().addArray();
                for (DataItem name : ((Map) elements).getKeys()) {
                    ByteString item = document.item(name.toString());
                    if (item != null) {
                        issued.add(item);
                    }
                }
                nameSpaces.put(new UnicodeString(HolderDocument.NAMESPACE), issued.end().build().get(0));
            }
            Map issuerSigned = new Map();
            issuerSigned.put(new UnicodeString("nameSpaces"), nameSpaces);
            issuerSigned.put(new UnicodeString("issuerAuth"), document.issuerAuth);
            Map doc = new Map();
            doc.put(new UnicodeString("docType"), new UnicodeString(HolderDocument.DOC_TYPE));
            doc.put(new UnicodeString("issuerSigned"), issuerSigned);
            doc.put(new UnicodeString("deviceSigned"), deviceSigned());
            documents.add(doc);
        }
        Map response = new Map();
        response.put(new UnicodeString("version"), new UnicodeString("1.0"));
        response.put(new UnicodeString("documents"), documents.end().build().get(0));
        response.put(new UnicodeString("status"), new UnsignedInteger(0));
        return response;
    }

    /** DeviceSigned with no device-signed elements and a deviceMac (HMAC-SHA256 with EMacKey). */
    private DataItem deviceSigned() throws Exception {
        ByteString deviceNameSpaces = HolderDocument.tagged(HolderDocument.encode(new Map()));
        byte[] deviceAuthentication = HolderDocument.encode(HolderDocument.tagged(HolderDocument.encode(
                new CborBuilder().addArray().add("DeviceAuthentication").add(HolderDocument.decode(transcript))
                        .add(HolderDocument.DOC_TYPE).add(deviceNameSpaces).end().build().get(0))));
        byte[] protectedHeader = HolderDocument.encode(new CborBuilder().addMap().put(1, 5).end().build().get(0));
        byte[] macStructure = HolderDocument.encode(new CborBuilder().addArray().add("MAC0").add(protectedHeader)
                .add(new byte[0]).add(deviceAuthentication).end().build().get(0));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(derive(document.deviceKey.getPrivate(), "EMacKey"), "HmacSHA256"));
        DataItem deviceMac = new CborBuilder().addArray().add(protectedHeader).add(new Map())
                .add(SimpleValue.NULL).add(mac.doFinal(macStructure)).end().build().get(0);
        Map deviceAuth = new Map();
        deviceAuth.put(new UnicodeString("deviceMac"), deviceMac);
        Map deviceSigned = new Map();
        deviceSigned.put(new UnicodeString("nameSpaces"), deviceNameSpaces);
        deviceSigned.put(new UnicodeString("deviceAuth"), deviceAuth);
        return deviceSigned;
    }
}
