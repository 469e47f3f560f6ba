package mdl.session

import `j2$e`.a.a.h.d
import `j2$e`.a.a.h.f
import `j2$e`.a.a.h.k
import `j2$e`.a.a.h.u
import dramevik.verify.sdk.common.cbor.getCborDecoded
import dramevik.verify.sdk.common.cbor.InvalidInputException
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.common.utils.HexUtils
import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel
import dramevik.verify.sdk.security.model.ECKeyPair
import dramevik.verify.sdk.versionmodel.base.AbstractDecoder
import dramevik.verify.sdk.versionmodel.session.SESSIONKey
import java.net.HttpURLConnection
import java.security.PrivateKey
import java.security.PublicKey

/**
 * Subclasses supply the map key that holds the ciphertext and the nonce used to decrypt it.
 */
abstract class SessionDecoder(
    sessionKGen: SESSIONKey,
    private val readerKeyPair: ECKeyPair?,
    protected val engagementModel: DeviceEngagementModel?
) : AbstractDecoder(sessionKGen) {
    override fun doDecode(data: Any?): Any? {
        // Only the first decoded item is kept. Input that is neither a ByteArray nor null throws
        // ClassCastException.
        val decodedSessionData: f? = (data as ByteArray?).getCborDecoded()?.first()
        VSDKLogger.dLogPII(tagName(), "decodedSessionData=$decodedSessionData")
        return decodedSessionData
    }

    @Throws(InvalidInputException::class)
    override fun doDecrypt(data: Any?): Any? {
        var decryptedData: Any? = null
        // Input that is not a map, or a map without the data key, returns null without an error.
        val decodedSessionDataMap = (data as f?) as? k
        when {
            decodedSessionDataMap != null && decodedSessionDataMap.e.contains(u(getDataKey())) -> {
                val encryptedDataItem = decodedSessionDataMap.d.get(u(getDataKey())) as? d
                VSDKLogger.dLog(tagName(), "data response  $encryptedDataItem")
                val nonce = getNonce()
                try {
                    // A null session key or missing ciphertext leaves decryptedData null.
                    decryptedData = sessionKey?.let { key ->
                        val encryptedData = encryptedDataItem?.c()
                        encryptedData?.let {
                            // AES-GCM decryption with a 128-bit tag
                            val cipher = z5.b.c.p.a(z5.b.c.m.a())
                            val aesParam = z5.b.c.q.a(z5.b.c.q.i(key), 128, nonce, null)
                            cipher.g(false, aesParam)
                            val plainText = ByteArray(cipher.f(encryptedData.size))
                            val numBytes = cipher.k(
                                encryptedData, 0, encryptedData.size, plainText, 0
                            )
                            cipher.b(plainText, numBytes)
                            plainText
                        }
                    }
                } catch (e: z5.b.c.h) {
                    VSDKLogger.dTroubleshoot(
                        "Decrypter",
                        "InvalidCipherTextException: ${e.message}", e
                    )
                } catch (e: Exception) {
                    VSDKLogger.dTroubleshoot("Decrypter", e.message.toString(), e)
                }
                VSDKLogger.dTroubleshoot(tagName(), "Responses Decrypted Successfully")
                // Every failure above ends here as InvalidInputException with HTTP 400.
                if (decryptedData == null) {
                    VSDKLogger.dTroubleshoot(tagName(), "error in decrypt: decryptedData=$decryptedData")
                    throw InvalidInputException(
                        HttpURLConnection.HTTP_BAD_REQUEST,
                        "error in mDL response decryption"
                    )
                }
                // The log tag uses sessionCounter + 1. The counter itself is not changed here.
                VSDKLogger.dLogPII(
                    "ResponseDataHex${sessionCounter + 1}",
                    "Response Hex =${HexUtils.encodeHexString(decryptedData as ByteArray)}"
                )
                val nestedDecodedData = decryptedData.getCborDecoded()
                VSDKLogger.dTroubleshoot(tagName(), "Responses Data Decoded Successfully")
                // Plaintext that does not decode throws NullPointerException. Only the first
                // decoded item is returned.
                decryptedData = nestedDecodedData!!.first()
            }
        }
        return decryptedData
    }

    abstract fun getDataKey(): String

    abstract fun getNonce(): ByteArray

    /**
     * Null when there is no engagement model or mDL COSE key.
     */
    override fun getMdlPubKey(): PublicKey? {
        return engagementModel?.mdlCosKey?.asPubKey()
    }

    /**
     * Null when no reader key pair was given.
     */
    override fun getRdrPrivKey(): PrivateKey? {
        return readerKeyPair?.privateKey
    }
}
