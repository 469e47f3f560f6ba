/*
 * Turns a CBOR array describing an EC certificate into a DeserializedCertificate and then into a
 * JCA X509Certificate. read() decodes seven positional fields, parses the secp256r1 public key and
 * the extension list, and stores the result in deserializedCertificate, which the caller then
 * passes to buildX509Cert. buildX509Cert feeds those fields to a BouncyCastle
 * X509v3CertificateBuilder and uses CertificateHolder as the signer. read() turns any exception
 * into VerifyException, whereas buildX509Cert throws one only for CertificateException and
 * otherwise returns null.
 */
package app.verify.mso

import dramevik.verify.sdk.common.cbor.encodeToHex
import dramevik.verify.sdk.common.cbor.getBoolean
import dramevik.verify.sdk.common.cbor.getByteStringValue
import dramevik.verify.sdk.common.cbor.getCborDecoded
import dramevik.verify.sdk.common.cbor.getInt
import dramevik.verify.sdk.common.cbor.getItem
import dramevik.verify.sdk.common.cbor.getLong
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.compact.model.CertExtension
import dramevik.verify.sdk.compact.model.DeserializedCertificate
import dramevik.verify.sdk.versionmodel.base.Taggable

import java.io.IOException
import java.math.BigInteger
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.security.interfaces.ECPublicKey
import java.security.spec.ECParameterSpec
import java.security.spec.ECPublicKeySpec
import java.security.spec.InvalidKeySpecException
import java.util.Date

import co.nstant.`in`.cbor.model.Array as c
import co.nstant.`in`.cbor.model.DataItem as f

import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.AlgorithmIdentifier
import org.bouncycastle.asn1.x509.Extension
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo
import org.bouncycastle.cert.X509v3CertificateBuilder
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.jcajce.provider.asymmetric.util.EC5Util
import org.bouncycastle.jce.ECNamedCurveTable
import org.bouncycastle.math.ec.custom.sec.SecP256R1Curve
import app.security.crypto.CertUtils

/**
 * Reads a DS certificate encoded as CBOR and rebuilds it as an X.509 certificate.
 */
internal class X509CertReader(private val bytes: ByteArray) : Taggable {


    /**
     * Null until read() succeeds, and a failed read leaves any earlier value in place.
     */
    var deserializedCertificate: DeserializedCertificate? = null

    /**
     * Returns this so calls can be chained. Expects an array whose items 0 to 6 are serial bytes,
     * signature OID, a notBefore and notAfter array, subject DN, public key bytes, extensions and
     * signature bytes. Any exception inside is logged and rethrown as VerifyException with its
     * message.
     */
    @Throws(VerifyException::class)
    fun read(): X509CertReader {
        try {
            val cbor = bytes.getCborDecoded().first() as? c
            // The bytes are read as a big-endian two's-complement number, so 01 00 gives 256 and a
            // first byte of 0x80 or above gives a negative serial.
            val serialNumber = BigInteger(cbor?.dataItems?.getItem(0)?.getByteStringValue())
            val signatureOid = cbor?.dataItems?.getItem(1).toString()
            val validity = cbor?.dataItems?.getItem(2) as? c
            // Validity bounds are epoch milliseconds that Date takes unchanged.
            val notBefore = Date(validity?.dataItems?.getItem(0).getLong())
            val notAfter = Date(validity?.dataItems?.getItem(1).getLong())
            val subjectDn = cbor?.dataItems?.getItem(3).toString()
            val publicKeyBytes = cbor?.dataItems?.getItem(4)?.getByteStringValue()
            val publicKey = parsePublicKey(publicKeyBytes)
            val extensions = parseExtensions(cbor?.dataItems?.getItem(5))
            val signature = cbor?.dataItems?.getItem(6)?.getByteStringValue()
            deserializedCertificate = DeserializedCertificate(
                serialNumber,
                signatureOid,
                notBefore,
                notAfter,
                subjectDn,
                publicKeyBytes,
                publicKey,
                extensions,
                signature
            )
        } catch (e: Exception) {
            VSDKLogger.wdLog(tagName(), e.message, e)
            throw VerifyException("exception while reading certificate:${e.localizedMessage}");
        }
        return this
    }

    /**
     * Issuer and subject names come from the model's issuerCommonName and subjectCommonName, and
     * the key goes in as its encoded SubjectPublicKeyInfo. CertificateHolder is passed to build()
     * as the content signer, so the certificate's signature is whatever it produces. A
     * CertificateException becomes VerifyException, while an IOException or any other exception is
     * logged and null is returned.
     */
    fun buildX509Cert(certificate: DeserializedCertificate): X509Certificate? {
        try {
            val certificateBldr = X509v3CertificateBuilder(
                X500Name(certificate.issuerCommonName),
                certificate.serialNumber,
                certificate.notBefore,
                certificate.notAfter,
                X500Name(certificate.subjectCommonName),
                SubjectPublicKeyInfo.getInstance(certificate.ecPublicKey?.encoded)
            )
            certificate.extensions?.forEach {
                // A missing critical flag is treated as non-critical, and the OID text comes from
                // each extension's compressedOid.
                certificateBldr.addExtension(Extension(ASN1ObjectIdentifier(it.compressedOid), it.critical ?: false, it.value))
            }
            val s = CertificateHolder(certificate)
            println("contentSigner= ${s.certificate?.signature.encodeToHex()}")
            return JcaX509CertificateConverter()
                .setProvider(CertUtils.bouncyCastleProvider)
                .getCertificate(certificateBldr.build(s))
        } catch (e: CertificateException) {
            e.printStackTrace()
            VSDKLogger.dTroubleshoot(
                tagName(),
                "Certificate exception=${e.localizedMessage}",
                e
            )
            throw VerifyException(e.localizedMessage ?: "Exception in buildX509Cert")
        } catch (e: IOException) {
            e.printStackTrace()
            VSDKLogger.dTroubleshoot(
                tagName(),
                "buildX509Cert exception=${e.localizedMessage}",
                e
            )
        } catch (e: Exception) {
            e.printStackTrace()
            VSDKLogger.dTroubleshoot(
                tagName(),
                "buildX509Cert exception=${e.localizedMessage}",
                e
            )
        }
        return null
    }

    /**
     * Decodes the bytes as a point on secp256r1 in compressed or uncompressed form, converts the
     * point and the named-curve parameters to JCA types, and builds the key through the EC
     * KeyFactory. Only InvalidKeySpecException and NoSuchAlgorithmException yield null, and other
     * errors propagate to read(), which wraps them in VerifyException.
     */
    private fun parsePublicKey(publicKeyBytes: ByteArray?): ECPublicKey? {
        try {
            val kf = KeyFactory.getInstance("EC")
            val point = EC5Util.convertPoint(SecP256R1Curve().decodePoint(publicKeyBytes))
            val fact = ECNamedCurveTable.getParameterSpec(
                "secp256r1"
            )
            // EC5Util turns BouncyCastle's curve and spec into the java.security form that
            // KeyFactory expects.
            val ecParameters: ECParameterSpec =
                EC5Util.convertSpec(EC5Util.convertCurve(fact.curve, fact.seed), fact)
            val pubKSpec = ECPublicKeySpec(point, ecParameters)
            return kf.generatePublic(pubKSpec) as ECPublicKey
        } catch (e: InvalidKeySpecException) {
            VSDKLogger.dTroubleshoot(
                tagName(),
                "InvalidKeySpecException=${e.localizedMessage}",
                e
            )
        } catch (e: NoSuchAlgorithmException) {
            VSDKLogger.dTroubleshoot(
                tagName(),
                "NoSuchAlgorithmException=${e.localizedMessage}",
                e
            )
        }
        return null
    }

    /**
     * Each entry is an array of index, critical flag and value, and the index is appended to the
     * fixed 2.5.29 prefix, so 19 becomes 2.5.29.19. A missing or non-array extension item gives an
     * empty list, and an entry with fewer than three items throws, which read() turns into
     * VerifyException.
     */
    private fun parseExtensions(extension: f?): List<CertExtension> {
        val extensionSequence = extension as? c
        val extensions: MutableList<CertExtension> = ArrayList()
        extensionSequence?.dataItems?.forEach {
            val value = it as? c
            val oidIndex = value?.dataItems?.get(0)?.getInt()
            val extensionOid = "2.5.29.$oidIndex"
            val extensionCritical = value?.dataItems?.get(1)?.getBoolean()
            val extensionValue = value?.dataItems?.get(2)?.getByteStringValue()
            extensions.add(CertExtension(oidIndex, extensionOid, extensionCritical, extensionValue))
        }
        return extensions
    }

    companion object {
        /**
         * A shared algorithm identifier built from a fixed OID with no parameters.
         */
        val signatureAlgorithm = AlgorithmIdentifier(ASN1ObjectIdentifier("1.2.840.10045.4.3.2"), null)
    }

    /**
     * The tag used by each VSDKLogger call in this class.
     */
    override fun tagName()="X509CertificateReader"
}
