package app.crypto;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.List;

import app.errors.CertificateParseException;

/**
 * The recipient of a metadata encryption: the random value that salts the key derivation and the
 * public key of the recipient's certificate (the first of the list, DER). Written from its caller
 * (Metadata.encrypt).
 */
public final class CertificateKey {
    public final byte[] keyData;
    public final PublicKey publicKey;
    public final CryptoUtils utils = new CryptoUtils();

    public CertificateKey(byte[] random, List<byte[]> certificates) throws CertificateParseException {
        if (certificates == null || certificates.isEmpty()) {
            throw new CertificateParseException("no certificate");
        }
        this.keyData = random;
        try {
            this.publicKey = CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(certificates.get(0))).getPublicKey();
        } catch (CertificateException e) {
            throw new CertificateParseException(e);
        }
    }
}
