// Stand-in for the mDL holder's wallet data: the holder device on the other end of QR/NFC/BLE/
// Wi-Fi Aware can't be had here. It holds one mDL (namespace org.iso.18013.5.1), a P-256 device
// key, and an IACA and document signer (DS) certificate that it makes itself (BouncyCastle), with
// the issuer's MSO over its elements signed by the DS key (ISO/IEC 18013-5).
package holder;

import co.nstant.in.cbor.CborBuilder;
import co.nstant.in.cbor.CborDecoder;
import co.nstant.in.cbor.CborEncoder;
import co.nstant.in.cbor.model.ByteString;
import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.NegativeInteger;
import co.nstant.in.cbor.model.SimpleValue;
import co.nstant.in.cbor.model.Tag;
import co.nstant.in.cbor.model.UnicodeString;
import co.nstant.in.cbor.model.UnsignedInteger;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.util.BigIntegers;

/**
 * Builds one mDL per instance: each construction makes new P-256 device, IACA and DS keys, a
 * self-signed IACA certificate and a DS certificate that the IACA key signs, fixed element values
 * with age_over flags worked out from the 1990-04-12 birth date on the day it runs, and an MSO
 * whose digest IDs count up from 0 in element order. Each instance therefore has its own keys and
 * certificate chain, and it holds the IACA private key, which a wallet holding an issued mDL does
 * not have.
 */
public final class HolderDocument {
    public static final String DOC_TYPE = "org.iso.18013.5.1.mDL";
    public static final String NAMESPACE = "org.iso.18013.5.1";
    /** The ages that the settings offer (settings_arrays.xml age_array). */
    public static final int[] AGES = {16, 18, 19, 20, 21, 25, 55, 62, 65};
    private static final long DAY = 24L * 3600 * 1000;

    public final LocalDate birthDate = LocalDate.of(1990, 4, 12);
    /** Element values by identifier, in the order they are issued (digest IDs follow it). */
    public final LinkedHashMap<String, DataItem> elements = new LinkedHashMap<>();
    /** IssuerSignedItemBytes, #6.24(bstr .cbor IssuerSignedItem), by identifier. */
    private final LinkedHashMap<String, ByteString> items = new LinkedHashMap<>();
    public final KeyPair deviceKey = newKey();
    public final KeyPair iacaKey = newKey();
    public final KeyPair dsKey = newKey();
    public final X509Certificate iaca;
    public final X509Certificate dsCert;
    /** COSE_Sign1 over the MSO, signed by the DS key. */
    public final DataItem issuerAuth;

    public HolderDocument() {
        try {
            Date now = new Date();
            X500Name iacaName = new X500Name("CN=Holder Stand-in IACA,C=US,ST=NY");
            iaca = certificate(iacaName, iacaName, iacaKey, iacaKey.getPrivate(), now, true);
            dsCert = certificate(iacaName, new X500Name("CN=Holder Stand-in DS,C=US,ST=NY"), dsKey,
                    iacaKey.getPrivate(), now, false);

            LocalDate today = LocalDate.now();
            elements.put("family_name", new UnicodeString("Larsen"));
            elements.put("given_name", new UnicodeString("Mira"));
            elements.put("birth_date", fullDate(birthDate));
            elements.put("issue_date", fullDate(today.minusYears(1)));
            elements.put("expiry_date", fullDate(today.plusYears(4)));
            elements.put("document_number", new UnicodeString("D7305512"));
            elements.put("sex", new UnsignedInteger(2));
            elements.put("portrait", new ByteString(portrait()));
            int age = Period.between(birthDate, today).getYears();
            for (int nn : AGES) {
                elements.put(String.format("age_over_%02d", nn), age >= nn ? SimpleValue.TRUE : SimpleValue.FALSE);
            }

            SecureRandom random = new SecureRandom();
            CborBuilder digests = new CborBuilder();
            co.nstant.in.cbor.builder.MapBuilder<CborBuilder> nsDigests = digests.addMap();
            int digestId = 0;
            for (java.util.Map.Entry<String, DataItem> e : elements.entrySet()) {
                byte[] salt = new byte[16];
                random.nextBytes(salt);
                Map item = new Map();
                item.put(new UnicodeString("digestID"), new UnsignedInteger(digestId));
                item.put(new UnicodeString("random"), new ByteString(salt));
                item.put(new UnicodeString("elementIdentifier"), new UnicodeString(e.getKey()));
                item.put(new UnicodeString("elementValue"), e.getValue());
                ByteString bytes = tagged(encode(item));
                items.put(e.getKey(), bytes);
                nsDigests.put(new UnsignedInteger(digestId++),
                        new ByteString(MessageDigest.getInstance("SHA-256").digest(encode(bytes))));
            }

            Map mso = new Map();
            mso.put(new UnicodeString("version"), new UnicodeString("1.0"));
            mso.put(new UnicodeString("digestAlgorithm"), new UnicodeString("SHA-256"));
            Map valueDigests = new Map();
            valueDigests.put(new UnicodeString(NAMESPACE), nsDigests.end().build().get(0));
            mso.put(new UnicodeString("valueDigests"), valueDigests);
            Map keyInfo = new Map();
            keyInfo.put(new UnicodeString("deviceKey"), coseKey((ECPublicKey) deviceKey.getPublic()));
            mso.put(new UnicodeString("deviceKeyInfo"), keyInfo);
            mso.put(new UnicodeString("docType"), new UnicodeString(DOC_TYPE));
            Map validity = new Map();
            validity.put(new UnicodeString("signed"), tdate(new Date(now.getTime() - 2 * DAY)));
            validity.put(new UnicodeString("validFrom"), tdate(new Date(now.getTime() - 2 * DAY)));
            validity.put(new UnicodeString("validUntil"), tdate(new Date(now.getTime() + 365 * DAY)));
            mso.put(new UnicodeString("validityInfo"), validity);

            byte[] protectedHeader = encode(new CborBuilder().addMap().put(new UnsignedInteger(1), new NegativeInteger(-7))
                    .end().build().get(0));
            byte[] payload = encode(tagged(encode(mso)));
            byte[] toBeSigned = encode(new CborBuilder().addArray().add("Signature1").add(protectedHeader)
                    .add(new byte[0]).add(payload).end().build().get(0));
            Map unprotected = new Map();
            unprotected.put(new UnsignedInteger(33), new ByteString(dsCert.getEncoded()));
            issuerAuth = new CborBuilder().addArray().add(protectedHeader).add(unprotected).add(payload)
                    .add(sign(dsKey.getPrivate(), toBeSigned)).end().build().get(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The IssuerSignedItemBytes of an element, or null when the mDL does not hold it. */
    public ByteString item(String identifier) {
        return items.get(identifier);
    }

    /** Writes the IACA certificate as PEM, the form that settings' "load certificates" reads. */
    public void writeIaca(File file) throws Exception {
        try (JcaPEMWriter writer = new JcaPEMWriter(new FileWriter(file))) {
            writer.writeObject(iaca);
        }
    }

    // --- helpers shared with HolderSession ---

    public static KeyPair newKey() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] encode(DataItem item) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            new CborEncoder(out).encode(item);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static DataItem decode(byte[] bytes) {
        try {
            return CborDecoder.decode(bytes).get(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** #6.24(bstr) */
    static ByteString tagged(byte[] bytes) {
        ByteString item = new ByteString(bytes);
        item.setTag(new Tag(24));
        return item;
    }

    /** COSE_Key of a P-256 public key: {1: 2, -1: 1, -2: x, -3: y}. */
    static DataItem coseKey(ECPublicKey key) {
        return new CborBuilder().addMap().put(1, 2).put(-1, 1).put(-2, coordinate(key.getW().getAffineX()))
                .put(-3, coordinate(key.getW().getAffineY())).end().build().get(0);
    }

    /** ES256 signature in COSE form (r || s). */
    static byte[] sign(PrivateKey key, byte[] data) throws Exception {
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(key);
        signature.update(data);
        ASN1Sequence der = ASN1Sequence.getInstance(signature.sign());
        byte[] out = new byte[64];
        for (int i = 0; i < 2; i++) {
            BigInteger value = ASN1Integer.getInstance(der.getObjectAt(i)).getValue();
            System.arraycopy(coordinate(value), 0, out, 32 * i, 32);
        }
        return out;
    }

    private static byte[] coordinate(BigInteger value) {
        return BigIntegers.asUnsignedByteArray(32, value);
    }

    private static DataItem fullDate(LocalDate date) {
        UnicodeString item = new UnicodeString(date.toString());
        item.setTag(new Tag(1004));
        return item;
    }

    private static DataItem tdate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        UnicodeString item = new UnicodeString(format.format(date));
        item.setTag(new Tag(0));
        return item;
    }

    private static X509Certificate certificate(X500Name issuer, X500Name subject, KeyPair subjectKey,
            PrivateKey issuerKey, Date now, boolean ca) throws Exception {
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(issuer,
                BigInteger.valueOf(now.getTime()), new Date(now.getTime() - 30 * DAY),
                new Date(now.getTime() + 5 * 365 * DAY), subject, subjectKey.getPublic());
        builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(ca));
        builder.addExtension(Extension.keyUsage, true,
                new KeyUsage(ca ? KeyUsage.keyCertSign | KeyUsage.cRLSign : KeyUsage.digitalSignature));
        return new JcaX509CertificateConverter()
                .getCertificate(builder.build(new JcaContentSignerBuilder("SHA256withECDSA").build(issuerKey)));
    }

    /** A small JPEG face placeholder (a grey square). */
    private static byte[] portrait() throws Exception {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, 0x808080 + (x * 4 << 8));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
