/*
 * Creates elliptic-curve keys and hashes bytes. publicKeyFromPoint looks up named curve parameters
 * through EC2Curve.getById, decodes the encoded point on that curve with BouncyCastle and builds a
 * JCA ECPublicKey. generateKeyPair sizes a platform EC KeyPairGenerator from the curve's keySize,
 * and generateEphemeralKeyPair picks the curve and delegates to it. digest2 hashes with SHA-256 by
 * default and is what SecurityUtils uses for the session transcript.
 */
package app.security.crypto

import android.util.Log
import dramevik.verify.sdk.security.model.EC2Curve
import dramevik.verify.sdk.security.model.ECKeyPair
import org.bouncycastle.jcajce.provider.asymmetric.util.EC5Util
import org.bouncycastle.jce.ECNamedCurveTable
import org.bouncycastle.jce.ECPointUtil
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.interfaces.ECPrivateKey
import java.security.interfaces.ECPublicKey
import java.security.spec.ECPublicKeySpec
import java.security.spec.InvalidKeySpecException

object EcKeyUtils {

    /**
     * returns EcPublicKey from Point as decoded  @formatEncodedPoint
     *
     * @param formatEncodedPoint : byte array representing an encoded point
     * @param curveId :  one of the key of [EC2Curve]
     * @param keyAlgorithm : one of ["EC"]
     */
    fun publicKeyFromPoint(formatEncodedPoint: ByteArray?, curveId: Int? = 1, keyAlgorithm: String? = "EC"): ECPublicKey? {
        var publicKeyEncoded: ByteArray? = formatEncodedPoint
        val keyAlg = if (keyAlgorithm.isNullOrBlank()) "EC" else keyAlgorithm
        var kf: KeyFactory? = null
        var publicKey: ECPublicKey? = null
        try {
            // Only NoSuchAlgorithmException and InvalidKeySpecException are caught and lead to a
            // null return; exceptions of other types thrown in this block reach the caller.
            val ecParameterSpec = ECNamedCurveTable.getParameterSpec(EC2Curve.getById(curveId).name)
            kf = KeyFactory.getInstance(keyAlg)
            val curve = EC5Util.convertCurve(ecParameterSpec.curve, ecParameterSpec.seed)
            val nPoint = ECPointUtil.decodePoint(curve, publicKeyEncoded)
            var parms = EC5Util.convertSpec(curve, ecParameterSpec)
            publicKey = kf.generatePublic(ECPublicKeySpec(nPoint, parms)) as ECPublicKey
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: InvalidKeySpecException) {
            e.printStackTrace()
        }
        return publicKey
    }

    @Throws(NoSuchAlgorithmException::class)
    fun generateKeyPair(ecCurve: EC2Curve?, curveId: Int?): ECKeyPair {
        val keyPairGenerator = KeyPairGenerator.getInstance("EC")
        when (ecCurve?.curveId) {
            // Only curve ids 1, 2 and 3 initialise the generator with the curve's keySize; any
            // other id only logs, and the generator then keeps the provider's default parameters.
            1, 2, 3 -> ecCurve?.keySize?.let {
                keyPairGenerator.initialize(
                    it
                )
            }
            else -> {
                Log.d("ECKeyUtils", "not supported curve curveId =" + ecCurve?.curveId)
            }
        }
        val keyPair = keyPairGenerator.generateKeyPair()
        val publicKey = keyPair.public as ECPublicKey
        val privateKey = keyPair.private as ECPrivateKey
        // The returned pair records both the curveId argument and the curve's own id, which may
        // differ.
        return ECKeyPair(privateKey, publicKey, curveId, ecCurve?.curveId)
    }

    fun generateEphemeralKeyPair(
        esCurve: EC2Curve?,
        ephemeralType: Long?,
        eSCurveId: Int?,
        eSPCurveId: Int?
    ): ECKeyPair? {
        var ephemeralKeyPair: ECKeyPair? = null
        // An explicit esCurve wins; eSCurveId is used to look up a curve only when esCurve is
        // null.
        val curve = esCurve ?: EC2Curve.getById(eSCurveId)
        Log.d("ECKeyUtils", "ecKeypar* generateEphKeys called..")
        try {
            // Only ephemeralType 1 produces a key pair; any other value, null included, returns
            // null, as does a NoSuchAlgorithmException.
            when (ephemeralType) {
                1L -> {
                    ephemeralKeyPair = generateKeyPair(curve, eSPCurveId)
                }
            }
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            return null
        }
        return ephemeralKeyPair
    }

    fun digest2(value: ByteArray, algo: String = "SHA-256"): ByteArray =
        MessageDigest.getInstance(algo).digest(value)
}
