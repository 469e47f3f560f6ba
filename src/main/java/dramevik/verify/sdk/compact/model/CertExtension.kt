/*
 * Holds one certificate extension: an optional integer OID, a compressed OID string, a nullable
 * critical flag and raw value bytes. Equality, hashing and text output are overridden so that the
 * byte array is handled by its content.
 */
package dramevik.verify.sdk.compact.model

import dramevik.verify.sdk.common.utils.HexUtils

/**
 * Use for verifier trusted certificate extensions
 */
data class CertExtension(val oId: Int? = null,
                         val compressedOid:String="",
                         val critical: Boolean? = false,
                         val value: ByteArray?) {
    /**
     * The generated data-class equals would compare the ByteArray by reference; contentEquals
     * compares the bytes, and two null values count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CertExtension) return false
        if (oId != other.oId) return false
        if (compressedOid != other.compressedOid) return false
        if (critical != other.critical) return false
        if (!(value contentEquals other.value)) return false
        return true
    }

    /**
     * Mirrors equals so that equal extensions hash alike: a null field adds 0, and each field
     * folds in with factor 31.
     */
    override fun hashCode(): Int {
        var result = oId?.hashCode() ?: 0
        result = 31 * result + compressedOid.hashCode()
        result = 31 * result + (critical?.hashCode() ?: 0)
        result = 31 * result + (value?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return  "Extension{" +
                "oId='" + oId + '\''.toString() +
                ", compressedOid=" + compressedOid +
                ", critical=" + critical +
                ", value=" + HexUtils.encodeHexString(value) +
                '}'.toString()
    }
}
