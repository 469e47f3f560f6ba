// Stand-in for the mDL holder's compact QR: what a holder's wallet shows as one "mdoc:" QR code
// that carries the document itself (no BLE/NFC/Wi-Fi transfer). There is no holder device here,
// so this class makes the QR of the stand-in holder's mDL (holder.HolderDocument) at run time,
// in the layout that the app's CqrParser and CqrSecurityVerifier read:
//   engagement [version, [1, #6.24(eDeviceKey)], [BLE method], {}, [docType], {"dramevik": device signed}]
//   device signed [kid, payload, device signature (DER, device key over the encoded payload)]
//   payload [version, timestamp ms, time to live s, [[digestId, value, random]...], issuer signed]
//   issuer signed COSE_Sign1 [protected {1: -7}, {33: compact DS certificate}, MSO, signature (r|s)]
//   MSO [docType, expiry ms, bstr {digestId: SHA-256 of the item}, bstr device COSE key]
// The portrait descriptor (digest id 100) carries the portrait bytes where an issuer puts a face
// template; the face matcher is refused its licence here, so they are never compared.
package holder;

import co.nstant.in.cbor.CborBuilder;
import co.nstant.in.cbor.builder.ArrayBuilder;
import co.nstant.in.cbor.model.Array;
import co.nstant.in.cbor.model.ByteString;
import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.SimpleValue;
import co.nstant.in.cbor.model.UnicodeString;
import co.nstant.in.cbor.model.UnsignedInteger;

import dramevik.verify.sdk.compact.model.DigestIdMap;

import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPublicKey;
import java.util.Base64;
import java.util.UUID;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.cert.X509CertificateHolder;

public final class HolderCompactQr {
    /** How long the QR stays valid after it is made, in seconds. */
    public static final long TIME_TO_LIVE = 600;
    private static final java.util.Map<String, String> ALIASES = new java.util.HashMap<>();

    static {
        ALIASES.put("birth_date", "birthdate");
        ALIASES.put("sex", "gender");
        ALIASES.put("eye_colour", "eye_color");
        ALIASES.put("hair_colour", "hair_color");
        ALIASES.put("birth_place", "birthplace");
        ALIASES.put("family_name_national_character", "name_nat_char");
    }

    private HolderCompactQr() {
    }

    /** The compact QR text of the stand-in holder's mDL, signed by its DS key and device key. */
    public static String of(HolderDocument doc) throws Exception {
        return text(doc.elements, ((ByteString) doc.elements.get("portrait")).getBytes(), doc.dsKey.getPrivate(),
                doc.dsCert, doc.deviceKey);
    }

    /**
     * The compact QR text of an mDL: its elements (ISO names; those without a compact digest id
     * are left out), its portrait, signed by the document signer and the device key.
     */
    public static String text(java.util.Map<String, DataItem> elements, byte[] portrait, PrivateKey dsKey,
                              X509Certificate dsCert, KeyPair device) throws Exception {
        DigestIdMap ids = new DigestIdMap();
        SecureRandom random = new SecureRandom();
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        Array items = new Array();
        Map digests = new Map();
        for (java.util.Map.Entry<String, DataItem> e : elements.entrySet()) {
            String name = ALIASES.containsKey(e.getKey()) ? ALIASES.get(e.getKey()) : e.getKey();
            for (java.util.Map.Entry<Integer, String> id : ids.digestNamesMap.entrySet()) {
                if (id.getValue().equals(name) && id.getKey() != 100) {
                    add(items, digests, sha, random, id.getKey(), e.getValue());
                }
            }
        }
        if (portrait != null) {
            Array template = new Array();
            template.add(new UnicodeString("2")).add(new ByteString(portrait));
            add(items, digests, sha, random, 100, template);
        }

        long now = System.currentTimeMillis();
        Array mso = new Array();
        mso.add(new UnicodeString(HolderDocument.DOC_TYPE)).add(new UnsignedInteger(now + 30L * 24 * 3600 * 1000))
                .add(new ByteString(encode(digests)))
                .add(new ByteString(encode(HolderDocument.coseKey((ECPublicKey) device.getPublic()))));
        byte[] msoBytes = encode(mso);
        byte[] protectedHeader = encode(new CborBuilder().addMap().put(1, -7).end().build().get(0));
        byte[] toSign = encode(new CborBuilder().addArray().add("Signature1").add(protectedHeader)
                .add(new byte[0]).add(msoBytes).end().build().get(0));
        Map unprotected = new Map();
        unprotected.put(new UnsignedInteger(33), new ByteString(compactCertificate(dsCert)));
        Array issuerSigned = new Array();
        issuerSigned.add(new ByteString(protectedHeader)).add(unprotected).add(new ByteString(msoBytes))
                .add(new ByteString(HolderDocument.sign(dsKey, toSign)));

        Array payload = new Array();
        payload.add(new UnicodeString("1.0")).add(new UnsignedInteger(now)).add(new UnsignedInteger(TIME_TO_LIVE))
                .add(items).add(issuerSigned);
        byte[] payloadBytes = encode(payload);
        Array deviceSigned = new Array();
        deviceSigned.add(new ByteString(sha.digest(device.getPublic().getEncoded()))).add(payload)
                .add(new ByteString(derSignature(device.getPrivate(), payloadBytes)));
        Map proprietary = new Map();
        proprietary.put(new UnicodeString("dramevik"), deviceSigned);
        return "mdoc:" + Base64.getUrlEncoder().withoutPadding().encodeToString(encode(engagement(proprietary)));
    }

    private static void add(Array items, Map digests, MessageDigest sha, SecureRandom random, int id, DataItem value) {
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        Array item = new Array();
        item.add(new UnsignedInteger(id)).add(value).add(new ByteString(salt));
        items.add(item);
        digests.put(new UnsignedInteger(id), new ByteString(sha.digest(encode(item))));
    }

    /** The device engagement: an ephemeral key and a BLE method, as an engagement of that version holds. */
    private static DataItem engagement(Map proprietary) {
        ECPublicKey ephemeral = (ECPublicKey) HolderDocument.newKey().getPublic();
        DataItem eDeviceKey = HolderDocument.tagged(encode(HolderDocument.coseKey(ephemeral)));
        UUID uuid = UUID.randomUUID();
        byte[] uuidBytes = java.nio.ByteBuffer.allocate(16)
                .putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array();
        ArrayBuilder<CborBuilder> root = new CborBuilder().addArray();
        root.add("1.0").addArray().add(1).add(eDeviceKey).end()
                .addArray().addArray().add(2).add(1).addMap()
                .put(new UnsignedInteger(0), SimpleValue.FALSE).put(new UnsignedInteger(1), SimpleValue.TRUE)
                .put(11, uuidBytes).end().end().end()
                .addMap().end()
                .addArray().add(HolderDocument.DOC_TYPE).end()
                .add(proprietary);
        return root.end().build().get(0);
    }

    /**
     * The DS certificate in the compact form: [serial, issuer, [not before, not after] ms,
     * subject, public key point, [[2.5.29.N arc N, critical, value]...], signature].
     */
    static byte[] compactCertificate(X509Certificate cert) throws Exception {
        X509CertificateHolder holder = new X509CertificateHolder(cert.getEncoded());
        Array extensions = new Array();
        if (holder.getExtensions() != null) {
            for (ASN1ObjectIdentifier oid : holder.getExtensions().getExtensionOIDs()) {
                Extension ext = holder.getExtension(oid);
                String arc = oid.getId().substring(oid.getId().lastIndexOf('.') + 1);
                Array entry = new Array();
                entry.add(new UnsignedInteger(Long.parseLong(arc)))
                        .add(ext.isCritical() ? SimpleValue.TRUE : SimpleValue.FALSE)
                        .add(new ByteString(ext.getExtnValue().getOctets()));
                extensions.add(entry);
            }
        }
        Array validity = new Array();
        validity.add(new UnsignedInteger(cert.getNotBefore().getTime()))
                .add(new UnsignedInteger(cert.getNotAfter().getTime()));
        Array compact = new Array();
        compact.add(new ByteString(cert.getSerialNumber().toByteArray()))
                .add(new UnicodeString(holder.getIssuer().toString()))
                .add(validity).add(new UnicodeString(holder.getSubject().toString()))
                .add(new ByteString(holder.getSubjectPublicKeyInfo().getPublicKeyData().getBytes()))
                .add(extensions).add(new ByteString(cert.getSignature()));
        return encode(compact);
    }

    private static byte[] derSignature(PrivateKey key, byte[] data) throws Exception {
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(key);
        signature.update(data);
        return signature.sign();
    }

    private static byte[] encode(DataItem item) {
        return HolderDocument.encode(item);
    }
}
