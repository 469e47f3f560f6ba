package app.verify.mso;

import dramevik.verify.sdk.compact.model.DeserializedCertificate;

/**
 * Holds one deserialized certificate. Nothing here rejects a null certificate.
 */
public final class CertificateHolder {

  public final DeserializedCertificate certificate;

  public CertificateHolder(DeserializedCertificate deserializedCertificate) {
    certificate = deserializedCertificate;
  }
}
