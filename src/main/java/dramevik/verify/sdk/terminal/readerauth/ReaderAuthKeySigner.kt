package dramevik.verify.sdk.terminal.readerauth

import crypto.x509.cert.model.X509Cert
import dramevik.verify.sdk.terminal.VIDUtils
import java.security.cert.X509Certificate
import java.security.interfaces.ECPrivateKey

/**
 * The [ReaderAuthSignerCallback] an app hands in with
 * `ApiConfigs.MIDRequestBuilder.setReaderAuthCallback`: it signs the ReaderAuthentication
 * structure with the reader's private key (raw r|s, as COSE wants) and sends the reader's
 * certificate along in the x5chain header.
 */
class ReaderAuthKeySigner @JvmOverloads constructor(
    private val privateKey: ECPrivateKey,
    private val certificate: X509Certificate,
    private val algorithm: ReaderAuthAlgorithm = ReaderAuthAlgorithm.ALGO_SHA256WITHECDSA,
) : ReaderAuthSignerCallback {

    override fun doSignItemRequest(cborDeviceRequest: ByteArray?, nonce: String?): ReaderAuthSign {
        val signature = VIDUtils.generateReaderAuthSignature(algorithm, privateKey, cborDeviceRequest)
        return ReaderAuthSign(signature, X509Cert(certificate.encoded)).also {
            it.signingAlgorithm = algorithm.asCBOR()
        }
    }
}
