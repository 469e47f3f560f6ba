/*
 * Runs a fixed decode pipeline for a session. decode stores the input, derives a session key, then
 * calls the subclass's doDecode and feeds its result to doDecrypt, keeping all three in one reused
 * DecodedItem. Subclasses supply the reader private key and mDL public key by overriding the open
 * properties; with the defaults, or without a SESSIONKey, the session key is null. isReadable and
 * read report on whatever the last decode left.
 */
package dramevik.verify.sdk.versionmodel.base

import dramevik.verify.sdk.common.cbor.InvalidInputException
import dramevik.verify.sdk.common.exception.VSDKException
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.versionmodel.model.DecodedItem
import dramevik.verify.sdk.versionmodel.session.SESSIONKey

import java.security.PrivateKey
import java.security.PublicKey

abstract class AbstractDecoder<T, R>(val sessionKGen: SESSIONKey? = null) :
    IDecoder<T, DecodedItem<T, R>>, Taggable, ISession,
    ICoderDecoder {

    /**
     * Holds the input together with its decoded and decrypted forms
     */
    var decodedItem: DecodedItem<T, R> = DecodedItem()
        internal set
    var sessionKey: ByteArray? = null
    private var counter: Int = 0

    override fun getSessionCounter(): Int = counter

    override fun setSessionCounter(cnt: Int) {
        counter = cnt
    }

    @Throws(InvalidInputException::class)
    abstract fun doDecode(rawInput: T): R?

    @Throws(InvalidInputException::class)
    abstract fun doDecrypt(decodedInput: R?): R?

    /***
     * Derives the session key from the reader private key and the mDL public key
     */
    override fun generateKey(): ByteArray? {
        val rdrPrivKey = rdrPrivKey
        val mdlPubKey = mdlPubKey
        return sessionKGen?.deriveSessionKey(rdrPrivKey, mdlPubKey)
    }

    @Throws(InvalidInputException::class)
    override fun decode(input: T?): DecodedItem<T, R> {
        try {
            // A null input skips every step, so the returned item still holds the results of any
            // earlier decode.
            input?.apply {
                decodedItem.input = this
                // The key is set before doDecode, so both subclass steps can read sessionKey.
                sessionKey = generateKey()
                decodedItem.decoded = doDecode(this)
                // decrypt the decoded data
                decodedItem.decrypted = doDecrypt(
                    decodedItem.decoded
                )
            }
        } catch (e: VSDKException) {
            // Only VSDKException is logged here before being rethrown; other exceptions pass
            // through unlogged.
            VSDKLogger.dLog(tagName(), e.message)
            // re-throw the exception to be handled by the caller
            throw e
        }
        return decodedItem
    }


    override fun isReadable(): Boolean {
        // True only when both decode and decrypt produced non-null values.
        return !(decodedItem.decoded == null || decodedItem.decrypted == null)
    }

    override fun read(): DecodedItem<T, R> {
        return decodedItem
    }

    open val rdrPrivKey: PrivateKey? get() = null
    open val mdlPubKey: PublicKey? get() = null

}
