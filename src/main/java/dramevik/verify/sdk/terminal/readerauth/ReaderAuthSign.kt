/*
 * Holds a reader-authentication signature together with its X.509 certificate and a CBOR-encoded
 * signing algorithm that defaults to ALGO_SHA256WITHECDSA; equality and hashing look only at the
 * signature bytes.
 */
package dramevik.verify.sdk.terminal.readerauth

import crypto.x509.cert.model.X509Cert

import dramevik.verify.sdk.common.cbor.encodeToHex
import dramevik.verify.sdk.common.cbor.getCborEncoded

import java.security.MessageDigest

data class ReaderAuthSign
constructor(
    val signature: ByteArray?,
    val x509Certificate: X509Cert?,
) {
    var signingAlgorithm: ByteArray? = ReaderAuthAlgorithm.ALGO_SHA256WITHECDSA.asCBOR()
        internal set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ReaderAuthSign
        // Signatures are compared by content through MessageDigest.isEqual, not by array
        // reference; two null signatures count as equal even when the certificates differ.
        if (signature != null) {
            if (other.signature == null) return false
            return MessageDigest.isEqual(signature, other.signature)
        }
        return other.signature == null
    }

    override fun hashCode(): Int {
        // Hashes the signature content only, matching equals; a null signature hashes to 0.
        return signature?.contentHashCode() ?: 0
    }

    override fun toString(): String {
        return StringBuilder("signature=").apply {
            append(encodeToHex(signature))
            append(",signingAlgorithm=")
            append(encodeToHex(signingAlgorithm))
            append(",x509Certificate=")
            append(encodeToHex(x509Certificate?.getCborEncoded()))
        }.toString()
    }
}
