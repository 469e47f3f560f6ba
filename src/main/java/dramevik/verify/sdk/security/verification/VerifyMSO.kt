/*
 * Verifies a COSE Sign1 signature over the MSO bytes with a given public key. verify() decodes
 * objProtectedMap, takes its first item as the protected header map, re-encodes it and reads
 * algorithm label 1, maps that to an AlgorithmID, builds the Sig_structure with buildSign1Msg and
 * hands it to validateSignature with the received signature. ECDSA signatures in concatenated r||s
 * form are converted to DER before checking unless isASN1 is set. Failures inside the try blocks
 * are logged and give false.
 */
package dramevik.verify.sdk.security.verification

import co.nstant.`in`.cbor.CborBuilder
import co.nstant.`in`.cbor.model.DataItem
import co.nstant.`in`.cbor.model.Map
import co.nstant.`in`.cbor.model.UnsignedInteger
import dramevik.verify.sdk.common.cbor.encodeToHex
import dramevik.verify.sdk.common.cbor.getCborEncoded
import dramevik.verify.sdk.common.exception.VSDKException
import dramevik.verify.sdk.common.logger.LogType
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.security.model.ASN1Jva
import dramevik.verify.sdk.security.model.AlgorithmID
import dramevik.verify.sdk.versionmodel.base.IVerifiable
import dramevik.verify.sdk.versionmodel.base.Taggable
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature

abstract class VerifyMSO(private val msoDataBytes: ByteArray?,
                private val signatureReceived: ByteArray?,
                val publicKey: PublicKey?,
                private val objProtectedMap: ByteArray?,
                val isASN1: Boolean = false): IVerifiable<Boolean>, Taggable {
    override fun tagName(): String {
        return VerifyMSO::class.java.simpleName
    }

    /**
     * Builds the COSE Sig_structure array ["Signature1", protected header bytes, empty external
     * data, payload]; the order and context string must match the signer's exactly or every
     * signature fails.
     */
    open fun buildSign1Msg(msoBytes:ByteArray?,
                                 objProtected: ByteArray): ByteArray{
        val sign1 = CborBuilder()
                .addArray()
                .add("Signature1")
                .add(objProtected)
                .add(byteArrayOf())
                .add(msoBytes)
                .end()
                .build()
                .first()

        return sign1.getCborEncoded()
    }


    fun getAlgoAsInt(
        dataItem: DataItem?
    ): Int {
        val ko = dataItem as? Map
        // Label 1 is the COSE algorithm header; if dataItem is not a Map or lacks it, v1 is null
        // and toInt() throws, and verify() calls this before its try block.
        val v1 = ko?.get(UnsignedInteger(1L))
        return v1.toString().toInt()
    }

    @Throws(Exception::class)
    internal fun validateSignature(alg: AlgorithmID,
                                  sign1MsgToSign:ByteArray?,
                                  msoSignature:ByteArray?,
                                  publicKey: PublicKey?): Boolean {
        var isVerified = false
        var derSignature = msoSignature
        // Each case yields the JCA algorithm name, an explicit provider (null means the default
        // lookup) and whether the signature needs DER conversion.
        val (algName, instanceName, der) = when(alg){
            AlgorithmID.ECDSA_256 ->Triple("SHA256withECDSA",null, true)
            AlgorithmID.ECDSA_384 ->Triple("SHA384withECDSA",null, true)
            AlgorithmID.ECDSA_512 ->Triple("SHA512withECDSA", null, true)
            // EdDSA signatures are used as received, with no DER conversion.
            AlgorithmID.EDDSA     ->Triple("NonewithEdDSA", "EdDSA", false)
            else ->throw Exception("Unsupported Algorithm Specified")
        }
        VSDKLogger.dLog(tagName(),"algName= $algName")
        VSDKLogger.dLog(tagName(), "Public key from DS  pub key size ${publicKey?.encoded?.size} =>${encodeToHex(publicKey?.encoded)}", LogType.RESERVED)
        VSDKLogger.dLogPII(tagName(),"sign1MsgToSign= ${encodeToHex(sign1MsgToSign)}")

       try{
            // A null key skips verification entirely, leaving isVerified false.
            publicKey?.apply {
                val signature = if (instanceName==null) Signature.getInstance(algName) else Signature.getInstance(algName, instanceName)
                signature.initVerify(this)
                signature.update(sign1MsgToSign)
                /**** CBOR Encoded signature may be ASN1Encoded (for ECDSA) or Concat Encoded ***/
                /**** For checking we proceed with ASN1Encoded format ***/
                if (!isASN1 && der) {
                    // Conversion happens only for ECDSA input not already in ASN.1 form.
                    derSignature = msoSignature?.let {
                        convertConcatToDer(it)
                    }
                }
                VSDKLogger.dLog(tagName(),"MSOSignature Received= ${encodeToHex(derSignature)}", LogType.RESERVED)
                // A malformed signature throws here and is caught below, giving false.
                isVerified = signature.verify(derSignature)

            }
       }catch (e: NoSuchAlgorithmException){
           VSDKLogger.dTroubleshoot(tagName(), "Algorithm not supported:${e.message}", e)
       }catch (e: Exception){
           VSDKLogger.dTroubleshoot(tagName(), "Signature verification failure:${e.message}",e)
       }
        // Only logs; the result is already false when the key is missing.
        if (publicKey == null) {
            VSDKLogger.dLog(tagName(), "Public key required to verify, pubKey=$publicKey")
        }
        return isVerified
    }

    @Throws(VSDKException::class)
    internal fun convertConcatToDer(concat: ByteArray):ByteArray {
        // The signature is split in half: a 64-byte ES256 signature gives r from bytes 0..31 and s
        // from 32..63; an odd length puts the extra byte in s.
        val startIndex = concat.size / 2

        val der = ASN1Jva.encodeSignature(
            concat.copyOfRange(0, startIndex),
            concat.copyOfRange(startIndex, concat.size)
        )
        return der
    }

    override fun verify(): Boolean {
        objProtectedMap?.let {
            // The first decoded item is taken as the protected header map.
            val sign1Array = dramevik.verify.sdk.common.cbor.CBORUtility.decode(it)
            val protectedMap = sign1Array?.first()
            // The !! throws when decoding yields nothing, and this line sits outside the try
            // block.
            val protectedBytes = protectedMap?.let { sign1 -> sign1.getCborEncoded() }!!

            val algoIDInt = getAlgoAsInt(protectedMap)
            try{
                VSDKLogger.d("algoIDInt", "$algoIDInt Received")
                val algorithmID = AlgorithmID.fromValue(algoIDInt)
                // An unknown algorithm id makes fromValue return null, so control falls through to
                // false.
                algorithmID?.let { algo ->
                    return validateSignature(algo,
                        buildSign1Msg(msoDataBytes, protectedBytes),
                        signatureReceived,
                        publicKey)
                }
            } catch (e:Exception){
                VSDKLogger.dTroubleshoot("Exception MSO verification",e.message,e)
            }
        }
        // Reached when objProtectedMap is null, the algorithm is unknown or an exception was
        // caught.
        return false
    }
}
