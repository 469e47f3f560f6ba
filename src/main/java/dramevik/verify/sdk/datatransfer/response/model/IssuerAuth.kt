package dramevik.verify.sdk.datatransfer.response.model

import java.io.ByteArrayInputStream
import java.security.PublicKey
import java.security.cert.CertificateFactory

/**
 * The issuer authentication (COSE_Sign1) of a document: its signing algorithm, the DS certificate,
 * the mobile security object and the signature received.
 */
class IssuerAuth {
    var issuerAuthBytes: ByteArray? = null

    /** The protected header: the COSE algorithm under label 1. */
    val signingAlgorithm: HashMap<Any, Any> = HashMap()

    /** The DS certificate under the label it came with (33 or "X509"). */
    val dsCertificateMap: HashMap<Any, ByteArray?> = HashMap()
    var mobileSecurityObject: MobileSecurityObject? = null
    var msoSignReceived: ByteArray? = null

    val digestAlgo: String? get() = mobileSecurityObject?.digestAlgorithm

    fun getDSCertificate(): ByteArray? = dsCertificateMap[33L] ?: dsCertificateMap["X509"]

    /** The public key of the DS certificate, or null when there is none or it does not parse. */
    val pubKeyFromDsCert: PublicKey?
        get() = try {
            getDSCertificate()?.let {
                CertificateFactory.getInstance("X.509").generateCertificate(ByteArrayInputStream(it)).publicKey
            }
        } catch (e: Exception) {
            null
        }
}
