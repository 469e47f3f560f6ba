package app.errors;

/**
 * A metadata encryption failed: a certificate could not be read or a crypto step failed. Written
 * from its callers (Metadata.encrypt, CertificateKey).
 */
public class CertificateParseException extends Exception {
    public CertificateParseException(String message) {
        super(message);
    }

    public CertificateParseException(Throwable cause) {
        super(cause);
    }
}
