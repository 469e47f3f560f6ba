package app.verify.mso;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.operator.ContentSigner;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import dramevik.verify.sdk.compact.model.DeserializedCertificate;

/**
 * Signs nothing: it hands the certificate builder the signature the DS certificate already
 * carries, so the rebuilt X.509 certificate keeps the issuer's signature (ecdsa-with-SHA256).
 */
public final class CertificateHolder implements ContentSigner {

  public final DeserializedCertificate certificate;

  private final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

  public CertificateHolder(DeserializedCertificate deserializedCertificate) {
    certificate = deserializedCertificate;
  }

  @Override
  public AlgorithmIdentifier getAlgorithmIdentifier() {
    return new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.2.840.10045.4.3.2"));
  }

  @Override
  public OutputStream getOutputStream() {
    return outputStream;
  }

  @Override
  public byte[] getSignature() {
    return certificate == null ? null : certificate.signature;
  }
}
