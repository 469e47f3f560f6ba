package dramevik.verify.sdk.versionmodel.session

import dramevik.verify.sdk.versionmodel.base.Taggable
import org.bouncycastle.crypto.digests.SHA256Digest
import org.bouncycastle.crypto.generators.HKDFBytesGenerator
import org.bouncycastle.crypto.params.HKDFParameters
import java.security.PrivateKey
import java.security.PublicKey
import javax.crypto.KeyAgreement

/**
 * Derives a session key from one side's private key and the other side's public key: ECDH, then
 * HKDF-SHA256 with the context bytes as salt and the label bytes as info. Each ISO version gives
 * its own label and context.
 */
abstract class SESSIONKey : Taggable {

    /** The HKDF info, or null for none. */
    abstract fun labelBytes(): ByteArray?

    /** The HKDF salt, or null for none. */
    abstract fun contextBytes(): ByteArray?

    /** When set, used as the HKDF info instead of [labelBytes] (the EMacKey derivation). */
    open fun getEmacKeyBytes(): ByteArray? = null

    override fun tagName(): String = "SESSIONKey"

    /** The session key, or null when either key is missing. */
    fun deriveSessionKey(privateKey: PrivateKey?, publicKey: PublicKey?): ByteArray? {
        if (privateKey == null || publicKey == null) return null
        return computeSessionKey(privateKey, publicKey)
    }

    fun computeSessionKey(privateKey: PrivateKey, publicKey: PublicKey): ByteArray {
        val agreement = KeyAgreement.getInstance("ECDH")
        agreement.init(privateKey)
        agreement.doPhase(publicKey, true)
        val sharedSecret = agreement.generateSecret()
        val generator = HKDFBytesGenerator(SHA256Digest())
        generator.init(HKDFParameters(sharedSecret, contextBytes(), getEmacKeyBytes() ?: labelBytes()))
        val sessionKey = ByteArray(SESSION_KEY_LENGTH)
        generator.generateBytes(sessionKey, 0, sessionKey.size)
        return sessionKey
    }

    companion object {
        /** 32 bytes: an AES-256 key. */
        const val SESSION_KEY_LENGTH = 32
    }
}
