package dramevik.verify.sdk.security.model

/**
 * COSE algorithm identifiers (RFC 8152) with the key and tag sizes, in bits, of the MAC ones.
 */
enum class AlgorithmID(val value: Int, val keySize: Int, val tagSize: Int) {
    ECDSA_256(-7, 0, 0),
    ECDSA_384(-35, 0, 0),
    ECDSA_512(-36, 0, 0),
    EDDSA(-8, 0, 0),
    HMAC_SHA_256_64(4, 256, 64),
    HMAC_SHA_256(5, 256, 256),
    HMAC_SHA_384(6, 384, 384),
    HMAC_SHA_512(7, 512, 512);

    companion object {
        /** The algorithm with this COSE value; an unknown value throws IllegalArgumentException. */
        @JvmStatic
        fun fromValue(value: Int): AlgorithmID =
            values().firstOrNull { it.value == value }
                ?: throw IllegalArgumentException("Unknown COSE algorithm $value")
    }
}
