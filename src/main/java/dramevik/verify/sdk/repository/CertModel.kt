/*
 * Holds one certificate source (a path and whether it is on storage or in assets) and its optional
 * bytes. Equality and hash use only those bytes, so two models that both have null bytes are equal
 * even when their paths differ.
 */
package dramevik.verify.sdk.repository

import java.security.MessageDigest

data class CertModel(val fileName: String, val isFromStorage: Boolean) {
    var certificateBytes: ByteArray? = null
        get() = field?.clone()
        internal set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CertModel

        if (certificateBytes != null) {
            if (other.certificateBytes == null) return false
            if (!MessageDigest.isEqual(certificateBytes, other.certificateBytes)) return false
        } else if (other.certificateBytes != null) return false

        return true
    }

    override fun hashCode(): Int {
        return certificateBytes?.contentHashCode() ?: 0
    }

}
