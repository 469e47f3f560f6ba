/*
 * Holds the fields read out of one certificate: serial number, issuer and subject common names,
 * validity window, the public key both as compressed bytes and as an ECPublicKey, the extensions
 * and the signature. Every field is final and set once by the constructor. The arrays and the list
 * are stored as given, so later changes to them by the caller show through this object. Only
 * toString does any work, turning the two byte arrays into hex text.
 */
package dramevik.verify.sdk.compact.model;

import dramevik.verify.sdk.common.cbor.CBORExtentionsKt;
import dramevik.verify.sdk.common.utils.HexUtils;

import java.math.BigInteger;
import java.security.interfaces.ECPublicKey;
import java.util.Date;
import java.util.List;

public final class DeserializedCertificate {

    public final List<CertExtension> extensions;
    public final BigInteger serialNumber;
    public final String issuerCommonName;
    public final Date notBefore;
    public final Date notAfter;
    public final String subjectCommonName;
    public final byte[] pubKeyCompressed;
    public final ECPublicKey ecPublicKey;
    public final byte[] signature;

    public DeserializedCertificate(BigInteger serialNumber, String issuerCommonName, Date notBefore, Date notAfter, String subjectCommonName, byte[] pubKeyCompressed, ECPublicKey ecPublicKey,
                                   List<CertExtension> extensions, byte[] signature) {
        this.serialNumber = serialNumber;
        this.issuerCommonName = issuerCommonName;
        this.notBefore = notBefore;
        this.notAfter = notAfter;
        this.subjectCommonName = subjectCommonName;
        this.pubKeyCompressed = pubKeyCompressed;
        this.ecPublicKey = ecPublicKey;
        this.extensions = extensions;
        this.signature = signature;
    }

    @Override
    public String toString() {
        // pubKeyCompressed goes through the CBOR hex helper, while signature goes through
        // HexUtils.encodeHexString, which gives lowercase digits and an empty string for a null or
        // empty array.
        return "DeserializedCertificate{" +
                "serialNumber=" + serialNumber +
                ", issuerCommonName='" + issuerCommonName + '\'' +
                ", notBefore=" + notBefore +
                ", notAfter=" + notAfter +
                ", subjectCommonName='" + subjectCommonName + '\'' +
                ", pubKeyCompressed='" + CBORExtentionsKt.encodeToHex(pubKeyCompressed) + '\'' +
                ", ecPublicKey=" + ecPublicKey +
                ", extensions=" + extensions +
                ", signature=" + HexUtils.encodeHexString(signature) +
                '}';
    }

    public List<CertExtension> getExtensions() {
        return extensions;
    }

    public String getIssuerCommonName() {
        return issuerCommonName;
    }

    public ECPublicKey getEcPublicKey() {
        return ecPublicKey;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getSignature() {
        return signature;
    }

    public BigInteger getSerialNumber() {
        return serialNumber;
    }
}
