/*
 * Computes and checks the session transcript hash. computeSessionTranscriptHash builds a
 * three-element CBOR array through buildSessionTranscript, encodes it, wraps that encoding as a
 * tagged byte string, encodes again and hashes the result with SHA-256 via EcKeyUtils.digest2.
 * verifyHash works the other way: it hashes received bytes with a named algorithm through digest
 * and compares them with a received hash, retrying on the unwrapped byte-string content when the
 * first comparison fails.
 */
package app.security

import app.security.crypto.EcKeyUtils
import co.nstant.`in`.cbor.CborBuilder
import co.nstant.`in`.cbor.model.DataItem
import dramevik.verify.sdk.common.cbor.addTaggedBstr
import dramevik.verify.sdk.common.cbor.encodeToHex
import dramevik.verify.sdk.common.cbor.getByteStringValue
import dramevik.verify.sdk.common.cbor.getCborDecoded
import dramevik.verify.sdk.common.cbor.getCborEncoded
import dramevik.verify.sdk.common.logger.LogType
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.common.model.EngagementType
import dramevik.verify.sdk.config.ConstantsKt.SUPPORTED_DIGEST_ALGORITHMS
import java.security.MessageDigest

object SecurityUtils {

    private const val TAG = "SecurityUtils"

    /**
     * Builds the SessionTranscript, wraps its encoding as a tagged byte string
     * and returns the SHA-256 hash of that encoding.
     */
    @JvmStatic
    fun computeSessionTranscriptHash(
        encodedDeviceEngagementBytes: ByteArray?,
        encodedEReaderKey: ByteArray?,
        handover: DataItem?,
        pollMode: EngagementType?
    ): ByteArray? {
        val sessionTranscript: DataItem? =
            buildSessionTranscript(encodedDeviceEngagementBytes, encodedEReaderKey, handover, pollMode)
        // The hash is taken over the tagged wrapper, not the bare array encoding; verifyHash
        // accepts either form by retrying on the unwrapped content.
        val sessionTranscriptBytesCborTagged = sessionTranscript?.let {
            it.getCborEncoded()
        }.addTaggedBstr()
        var sessionTranscriptHash: ByteArray? = null
        val sessionTranscriptBytes = sessionTranscriptBytesCborTagged?.let { it.getCborEncoded() }
        VSDKLogger.dLog(TAG, "SessionTranscriptBytes=" + sessionTranscriptBytes?.let { encodeToHex(it) }, LogType.RESERVED)
        // If the encoding step yields null, no digest is taken and the method returns null.
        sessionTranscriptBytes?.let { sessionTranscriptHash = EcKeyUtils.digest2(it) }
        VSDKLogger.dLog(TAG, "SessionTranscriptBytesHash " + encodeToHex(sessionTranscriptHash), LogType.RESERVED)
        return sessionTranscriptHash
    }

    fun buildSessionTranscript(
        encodedDeviceEngagementBytes: ByteArray?,
        encodedEReaderKey: ByteArray?,
        handover: DataItem?,
        pollMode: EngagementType?
    ): DataItem? {
        val builder = CborBuilder()
        // Element order is fixed by the add calls: reader key, device engagement, then handover;
        // reordering them changes the encoded bytes and therefore the hash.
        val sessionTranscriptArray = builder.addArray()
        sessionTranscriptArray.add(encodedEReaderKey.addTaggedBstr())
        sessionTranscriptArray.add(encodedDeviceEngagementBytes.addTaggedBstr())
        // Only the two NFC engagement types carry the handover item; every other mode, null
        // included, gets a null byte-array item in its place, so the array always has three
        // elements.
        when (pollMode) {
            EngagementType.NFC_NEGOTIATED, EngagementType.NFC_STATIC ->
                sessionTranscriptArray.add(handover)
            else ->
                sessionTranscriptArray.add(null as ByteArray?)
        }
        return sessionTranscriptArray.end().build().first()
    }

    @JvmStatic
    fun verifyHash(digestAlgorithm: String?, receivedSessionTranscriptBytes: ByteArray?, receivedHash: ByteArray?): Boolean {
        var result = false
        if (receivedHash == null) {
            VSDKLogger.dTroubleshoot(TAG, "**warning** receivedHash is null; return false")
        } else {
            // Since receivedHash is non-null here, a null calculatedHash makes
            // MessageDigest.isEqual return false.
            val calculatedHash = receivedSessionTranscriptBytes.let { digest(digestAlgorithm, it) }
            if (MessageDigest.isEqual(calculatedHash, receivedHash)) {
                result = true
            } else {
                VSDKLogger.dTroubleshoot(TAG, "**warning** using backport implementation for hash calculation")
                // Fallback: decode the received bytes as CBOR, take the first item's byte-string
                // content, which is the tagged wrapper's payload, and hash that instead.
                val stBytes: DataItem? = receivedSessionTranscriptBytes?.getCborDecoded()?.firstOrNull()
                val calculatedHash1: ByteArray? = digest(digestAlgorithm, stBytes?.let { it.getByteStringValue() })
                result = MessageDigest.isEqual(calculatedHash1, receivedHash)
            }
        }
        return result
    }

    fun digest(digestAlgorithm: String?, data: ByteArray?): ByteArray? {
        // Only names listed in SUPPORTED_DIGEST_ALGORITHMS reach MessageDigest; unlisted or null
        // names, null data and lookup failures all return null.
        return if (digestAlgorithm != null && SUPPORTED_DIGEST_ALGORITHMS.contains(digestAlgorithm)) {
            try {
                val messageDigest = MessageDigest.getInstance(digestAlgorithm)
                data?.let { ba ->
                    messageDigest.update(ba)
                    messageDigest.digest()
                }
            } catch (e: Exception) {
                VSDKLogger.dTroubleshoot(TAG, "error in hash calculation" + "digestAlgorithm; " + digestAlgorithm + ", may not supported:" + e.message, e)
                null
            }
        } else {
            VSDKLogger.dTroubleshoot(TAG, "digestAlgorithm:$digestAlgorithm is not supported")
            null
        }
    }
}
