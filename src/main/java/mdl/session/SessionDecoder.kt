/*
 * Turns a received session message into its decrypted content through two calls that must run in
 * order. doDecode parses the raw bytes as CBOR and keeps the first item. doDecrypt then takes the
 * ciphertext from the map entry named by getDataKey, decrypts it with AES-GCM under sessionKey and
 * getNonce, and decodes the plaintext as CBOR again. Subclasses supply the entry name and the
 * nonce, while the reader key pair and engagement model supply mdlPubKey and rdrPrivKey for key
 * agreement.
 */
package mdl.session

import co.nstant.`in`.cbor.model.ByteString
import co.nstant.`in`.cbor.model.DataItem
import co.nstant.`in`.cbor.model.Map as CborMap
import co.nstant.`in`.cbor.model.UnicodeString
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

abstract class SessionDecoder(
    sessionKGen: SESSIONKey,
    private val readerKeyPair: ECKeyPair?,
    protected val engagementModel: DeviceEngagementModel?
) : AbstractDecoder<Any?, Any?>(sessionKGen) {
    override fun doDecode(data: Any?): Any? {
        // The input must be a ByteArray or null, and only the first item of a multi-item CBOR
        // stream is kept.
        val decodedSessionData: DataItem? = (data as ByteArray?)?.getCborDecoded()?.first()
        VSDKLogger.dLogPII(tagName(), "decodedSessionData=$decodedSessionData")
        return decodedSessionData
    }

    @Throws(InvalidInputException::class)
    override fun doDecrypt(data: Any?): Any? {
        var decryptedData: Any? = null
        // A DataItem that is not a CBOR map, or a map without the data key, skips the branch and
        // returns null without an error.
        val decodedSessionDataMap = (data as DataItem?) as? CborMap
        when {
            decodedSessionDataMap != null && decodedSessionDataMap.keys.contains(UnicodeString(getDataKey())) -> {
                val encryptedDataItem = decodedSessionDataMap.get(UnicodeString(getDataKey())) as? ByteString
                VSDKLogger.dLog(tagName(), "data response  $encryptedDataItem")
                val nonce = getNonce()
                try {
                    // A missing session key or a non-ByteString entry leaves decryptedData null,
                    // which leads to the exception below.
                    decryptedData = sessionKey?.let { key ->
                        val encryptedData = encryptedDataItem?.bytes
                        encryptedData?.let {
                            // AES-GCM decryption with a 128-bit tag
                            val cipher = org.bouncycastle.crypto.modes.GCMBlockCipher(org.bouncycastle.crypto.engines.AESEngine())
                            val aesParam = org.bouncycastle.crypto.params.AEADParameters(org.bouncycastle.crypto.params.KeyParameter(key), 128, nonce, null)
                            cipher.init(false, aesParam)
                            // In decryption mode getOutputSize leaves out the 16-byte tag, so 48
                            // ciphertext bytes give a 32-byte plaintext buffer.
                            val plainText = ByteArray(cipher.getOutputSize(encryptedData.size))
                            val numBytes = cipher.processBytes(
                                encryptedData, 0, encryptedData.size, plainText, 0
                            )
                            // This checks the tag. On a mismatch, InvalidCipherTextException skips
                            // the assignment, decryptedData stays null and the caller gets
                            // InvalidInputException with HTTP 400.
                            cipher.doFinal(plainText, numBytes)
                            plainText
                        }
                    }
                } catch (e: org.bouncycastle.crypto.InvalidCipherTextException) {
                    VSDKLogger.dTroubleshoot(
                        "Decrypter",
                        "InvalidCipherTextException: ${e.message}", e
                    )
                } catch (e: Exception) {
                    VSDKLogger.dTroubleshoot("Decrypter", e.message.toString(), e)
                }
                VSDKLogger.dTroubleshoot(tagName(), "Responses Decrypted Successfully")
                if (decryptedData == null) {
                    VSDKLogger.dTroubleshoot(tagName(), "error in decrypt: decryptedData=$decryptedData")
                    throw InvalidInputException(
                        HttpURLConnection.HTTP_BAD_REQUEST,
                        "error in mDL response decryption"
                    )
                }
                VSDKLogger.dLogPII(
                    "ResponseDataHex${sessionCounter + 1}",
                    "Response Hex =${HexUtils.encodeHexString(decryptedData as ByteArray)}"
                )
                val nestedDecodedData = decryptedData.getCborDecoded()
                VSDKLogger.dTroubleshoot(tagName(), "Responses Data Decoded Successfully")
                // Only the first item of the decrypted CBOR is returned.
                decryptedData = nestedDecodedData!!.first()
            }
        }
        return decryptedData
    }

    abstract fun getDataKey(): String

    abstract fun getNonce(): ByteArray

    /**
     * This is null when the engagement model or its COSE key is absent.
     */
    override val mdlPubKey: PublicKey?
        get() = engagementModel?.mdlCosKey?.asPubKey()

    override val rdrPrivKey: PrivateKey?
        get() = readerKeyPair?.privateKey
}
