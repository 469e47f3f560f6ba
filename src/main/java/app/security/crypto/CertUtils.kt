/*
 * Turns certificate bytes into Java certificates and summarises X.509 subjects. The object's init
 * registers a BouncyCastle provider with java.security.Security when the object is first used. The
 * same provider instance parses certificates in parseCertificate, which falls back to the platform
 * X.509 CertificateFactory. extractPublicKey builds on parseCertificate, while toCertInfo and
 * buildCertInfo pull country, organisation, common name and state out of the subject name text and
 * flag expiry against the current time.
 */
package app.security.crypto

import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.datatransfer.response.model.CertInfo
import org.bouncycastle.cert.X509CertificateHolder
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.jce.provider.BouncyCastleProvider
import java.io.ByteArrayInputStream
import java.security.Principal
import java.security.PublicKey
import java.security.Security
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Calendar

object CertUtils {

    val bouncyCastleProvider = BouncyCastleProvider()

    init {
        Security.addProvider(bouncyCastleProvider)
    }

    fun toCertInfo(certificate: Certificate?, source: String?): CertInfo? {
        if (certificate is X509Certificate) {
            // subjectDN is passed separately, so callers of buildCertInfo can supply a principal
            // other than the certificate's own.
            return buildCertInfo(certificate, certificate?.subjectDN, source);
        }
        VSDKLogger.dTroubleshoot("CertsUtility", "could not cast as X509Certificate")
        return null
    }

    fun buildCertInfo(certificate: Certificate?, subjectDN: Principal?, source: String?): CertInfo? {
        if (certificate !is X509Certificate) {
            VSDKLogger.dTroubleshoot("CertsUtility", "could not cast as X509Certificate")
            return null
        }
        val certName = subjectDN?.name

        // Each field is the text after the first occurrence of its marker, cut at the next comma;
        // for "CN=Reader, O=Org, C=US", C= gives "US", O= gives "Org" and CN= gives "Reader". A
        // missing marker yields an empty string.
        val countrySplit = billingFilter(certName?.split("C=")?.getOrNull(1)  ?: "")
        val organisationSplit = billingFilter(certName?.split("O=")?.getOrNull(1) ?: "")
        val cnSplit = billingFilter(certName?.split("CN=")?.getOrNull(1)  ?: "")
        val stateSplit = billingFilter(certName?.split("ST=")?.getOrNull(1)  ?: "")
        // The expired flag is true when notAfter is earlier than now; the validity start is not
        // checked.
        return CertInfo(countrySplit, organisationSplit, cnSplit, stateSplit, certificate.notAfter.before(
            Calendar.getInstance().time), source)
    }

    private fun billingFilter(split: String): String {
        return split.split(",").firstOrNull()?: ""
    }

    fun extractPublicKey(cert: ByteArray?): PublicKey? = parseCertificate(cert)?.let { if (it is X509Certificate) it.publicKey else null }


    /**
     * parse the input byte array into the corresponding certificate entry.
     * Returns null in case cert is null or parsing fails
     *
     * @param cert : input certificate stream
     */
    fun parseCertificate(cert: ByteArray?): Certificate? {
        return cert?.let { input ->
            try {
                val converter = JcaX509CertificateConverter()
                converter.setProvider(bouncyCastleProvider)
                // The first parse goes through BouncyCastle's ASN.1 structure and converter; any
                // exception leads to the platform factory, and only a CertificateException there
                // turns into null.
                converter.getCertificate(X509CertificateHolder(org.bouncycastle.asn1.x509.Certificate.getInstance(input)))
            } catch (e: Exception) {
                VSDKLogger.dTroubleshoot("CertsUtil", "loading failed using bouncycastle, ${e.message}, try with default")
                try {
                    CertificateFactory.getInstance("X.509").generateCertificate(ByteArrayInputStream(input))
                } catch (e1: CertificateException) {
                    VSDKLogger.dTroubleshoot("CertsUtil", e1.message, e1)
                    null
                }
            }
        }
    }
}
