/*
 * Provides shared helpers for a verification terminal: it converts UUIDs and MAC addresses to and
 * from bytes, builds CBOR COSE Sign1 signature structures, signs and verifies with ECDSA or EdDSA,
 * reads key identifiers from certificates, builds a default device engagement model and wraps a
 * few Android calls for BLE and NFC. Signing runs from an algorithm CBOR map through
 * getAlgorithmFromCBOR and getAlgoAndProviderFromCBOR, which yield a JCA name, an optional
 * provider and a component size. generateSignature then signs with java.security.Signature and by
 * default turns the DER output into fixed-width r||s through convertRaw. verifySignature goes the
 * other way, re-wrapping r||s through converRawToAsn1. makeDeviceEngagementModel writes into the
 * shared IDVerifyTerminal.sConfigs, and several byte helpers reverse the caller's array in place.
 */
package dramevik.verify.sdk.terminal

import android.app.Activity
import android.bluetooth.BluetoothGatt
import android.content.ActivityNotFoundException
import android.content.Intent
import app.security.crypto.EcKeyUtils
import co.nstant.`in`.cbor.CborBuilder
import co.nstant.`in`.cbor.model.UnsignedInteger
import co.nstant.`in`.cbor.model.Map as CborMap
import dramevik.verify.sdk.common.cbor.encodeToHex
import dramevik.verify.sdk.common.cbor.getCborDecoded
import dramevik.verify.sdk.common.cbor.getCborEncoded
import dramevik.verify.sdk.common.exception.VSDKException
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.common.model.ConnectionType
import dramevik.verify.sdk.config.ISOVersion
import dramevik.verify.sdk.devicengagement.model.BLEOptions
import dramevik.verify.sdk.devicengagement.model.DEProprietary
import dramevik.verify.sdk.devicengagement.model.DTMethods
import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel
import dramevik.verify.sdk.security.model.ASN1Jva
import dramevik.verify.sdk.security.model.AlgorithmID
import dramevik.verify.sdk.security.model.COSEKey
import dramevik.verify.sdk.security.model.EC2Curve
import dramevik.verify.sdk.security.model.ECKeyPair
import dramevik.verify.sdk.terminal.readerauth.ReaderAuthAlgorithm
import org.bouncycastle.asn1.ASN1InputStream
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.ASN1OctetString
import org.bouncycastle.asn1.DLSequence
import org.bouncycastle.asn1.x509.AuthorityKeyIdentifier
import org.bouncycastle.asn1.x509.Extension
import org.bouncycastle.asn1.x509.SubjectKeyIdentifier
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.PublicKey
import java.security.Signature
import java.security.cert.X509Certificate
import java.security.interfaces.ECPrivateKey
import java.util.Arrays
import java.util.UUID

internal object VIDUtils {

    const val TAG = "VIDUtils"

    /**
     * Writes the most significant and then the least significant 64 bits big-endian into 16 bytes,
     * then reverses all 16 for the little-endian default; any other order leaves the big-endian
     * layout.
     */
    fun uuidToBytes(uuid: UUID, order: ByteOrder = ByteOrder.LITTLE_ENDIAN): ByteArray {
        val byteBuffer = ByteBuffer.wrap(ByteArray(16))
        byteBuffer.putLong(uuid.mostSignificantBits)
        byteBuffer.putLong(uuid.leastSignificantBits)
        return byteBuffer.array().apply {
            if (order == ByteOrder.LITTLE_ENDIAN) {
                reverse()
            }
        }
    }

    /**
     * Reverses the caller's array in place when little-endian is asked for. A null array gives
     * null, and fewer than 16 bytes make getLong throw. The default order here is big-endian,
     * unlike uuidToBytes, so a round trip must pass the order explicitly.
     */
    fun bytesToUUID(bytes: ByteArray?, order: ByteOrder = ByteOrder.BIG_ENDIAN): UUID? {
        if (order == ByteOrder.LITTLE_ENDIAN) {
            bytes?.reverse()
        }
        val byteBuffer = bytes?.let { ByteBuffer.wrap(it) }
        val high = byteBuffer?.long
        val low = byteBuffer?.long
        return if (high == null || low == null) null else UUID(high, low)
    }

    /**
     * Mutates the argument: with the little-endian default the bytes are reversed first, so 01 02
     * 03 04 05 06 prints as 06:05:04:03:02:01.
     */
    fun macAddressToString(macAddress: ByteArray, order: ByteOrder = ByteOrder.LITTLE_ENDIAN): String {
        if (order == ByteOrder.LITTLE_ENDIAN) {
            macAddress.reverse()
        }
        val sb = StringBuilder()
        for (i in macAddress.indices) {
            sb.append(String.format("%02X%s", macAddress[i], if (i < macAddress.size - 1) ":" else ""))
        }
        return sb.toString()
    }

    /**
     * Builds the CBOR array ["Signature1", device engagement bytes, empty byte string, payload].
     * This has the COSE Sig_structure shape, with the device engagement bytes in the
     * protected-header slot and an empty external AAD.
     */
    fun makeReaderAuthSignStructure(encodedPayload: ByteArray?, deviceEngagmentrawBytes: ByteArray?): ByteArray {
        val listItem = CborBuilder().addArray().apply {
            add("Signature1")
            add(deviceEngagmentrawBytes)
            add(ByteArray(0))
            add(encodedPayload)
        }.end().build().first()
        return listItem.getCborEncoded()
    }

    @Throws(VSDKException::class)
    internal fun converRawToAsn1(rawSignature: ByteArray?): ByteArray? {
        return rawSignature?.let {
            val hlfsig = it.size / 2
            ASN1Jva.encodeSignature(
                Arrays.copyOfRange(rawSignature, 0, hlfsig),
                Arrays.copyOfRange(rawSignature, hlfsig, rawSignature.size)
            )
        }
    }

    /**
     * Parses the dotted OID string and delegates to the ASN1ObjectIdentifier overload.
     */
    @JvmStatic
    fun getCertExtensionValue(certificate: X509Certificate?, oID: String): String? =
        getCertExtensionValue(certificate, ASN1ObjectIdentifier(oID))

    @JvmStatic
    fun getCertExtensionValue(certificate: X509Certificate?, oID: ASN1ObjectIdentifier): String? {
        if (certificate == null) {
            return null
        }
        var result: String? = null
        try {
            val octets = ASN1OctetString.getInstance(certificate.getExtensionValue(oID.id)).octets
            val hex: ByteArray? = when {
                oID == Extension.authorityKeyIdentifier -> {
                    AuthorityKeyIdentifier.getInstance(octets).keyIdentifier
                }

                oID == Extension.subjectKeyIdentifier -> {
                    SubjectKeyIdentifier.getInstance(octets).keyIdentifier
                }

                else -> null
            }

            hex?.encodeToHex()?.also {
                result = it
            }
        } catch (e: NullPointerException) {
            VSDKLogger.dTroubleshoot(TAG, "Unable to load OId: $oID, Certificate may be invalid...", e)
        }
        return result
    }

    /**
     * Stores isoVersion in the global terminal config before building the model, so later readers
     * of sConfigs see it. The default communicationInfo is a fresh random UUID on each call.
     */
    fun makeDeviceEngagementModel(
        communicationInfo: UUID? = UUID.randomUUID(),
        ephemeralPublicKey: ByteArray? = null,
        readerEphemeralPublicKey: COSEKey? = null,
        bleOptions: BLEOptions? = null,
        isoVersion: ISOVersion = ISOVersion.N1938
    ): DeviceEngagementModel {
        IDVerifyTerminal.sConfigs.iSOVersion = isoVersion
        // When no options are given, the same UUID fills both UUID slots of BLEOptions, and the
        // ephemeral key bytes are passed through unchanged.
        val options = bleOptions ?: BLEOptions(
            2,
            1,
            0,
            communicationInfo,
            communicationInfo,
            true,
            false,
            ephemeralPublicKey
        )
        val model = DeviceEngagementModel("1.0", readerEphemeralPublicKey, 1L, null, DEProprietary(null))
        model.dtMethods = DTMethods(options, null, null)
        model.iSOVersion = isoVersion
        return model
    }

    /**
     * Calls BluetoothGatt's "refresh" by reflection and returns its Boolean result; it stays false
     * when gatt is null or the lookup or call fails.
     */
    @JvmStatic
    fun clearBleServicesCache(gatt: BluetoothGatt?): Boolean {
        var res = false
        try {
            val localMethod = gatt?.javaClass?.let {
                if (gatt == null || it == null) null else it.getMethod("refresh")
            }
            if (localMethod != null) {
                res = localMethod.invoke(gatt) as Boolean
            }
            VSDKLogger.dLog(TAG, "BLE clearBleServicesCache called successfully.")
        } catch (localException: InvocationTargetException) {
            VSDKLogger.dTroubleshoot(
                TAG,
                "InvocationTargetException:Could not invoke refresh method4",
                localException
            )
        } catch (localException: InstantiationException) {
            VSDKLogger.dTroubleshoot(
                TAG,
                "InstantiationException:Could not invoke refresh method3",
                localException
            )
        } catch (localException: IllegalAccessException) {
            VSDKLogger.dTroubleshoot(
                TAG,
                "IllegalAccessException:Could not invoke refresh method2",
                localException
            )
        } catch (localException: NoSuchMethodException) {
            VSDKLogger.dTroubleshoot(
                TAG,
                "NoSuchMethodException: Could not invoke refresh method1",
                localException
            )
        }
        return res
    }

    @JvmStatic
    fun getDataTransferMode(
        transferMode: ConnectionType?,
        deModel: DeviceEngagementModel
    ): ConnectionType? {
        // Passes the requested mode and the model's transfer methods to DtUtil and returns
        // whatever it decides.
        return DtUtil(VSDKLogger).getDataTransferMode(
            transferMode,
            deModel.dtMethods
        )
    }

    @JvmStatic
    fun promptNfcSettings(activity: Activity?) {
        // Does nothing for a null activity; if no activity handles the NFC settings action, the
        // error is logged rather than thrown.
        activity?.run {
            try {
                val intent = Intent("android.settings.NFC_SETTINGS")
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                VSDKLogger.dTroubleshoot(TAG, e.message, e)
            }
        }
    }

    /**
     * Used to convert and return a MAC address as a byte array
     * @param macAddress the string based mac address
     * @param sizeBytes optional bytes put before (big endian) or after (little endian) the address bytes
     * @param order endianness of the mac address in bytes
     * @see ByteOrder
     */
    @JvmStatic
    fun macAddressToBytes(
        macAddress: String?,
        sizeBytes: ByteArray? = byteArrayOf(0),
        order: ByteOrder = ByteOrder.LITTLE_ENDIAN
    ): ByteArray {
        // Each of the six colon-separated parts is parsed as hex, so "AA:BB:CC:DD:EE:FF" with
        // defaults gives FF EE DD CC BB AA 00, and with BIG_ENDIAN and sizeBytes [0] gives 00 AA
        // BB CC DD EE FF.
        val parts = macAddress?.split(":")?.toTypedArray()
        val macAddressBytes = ByteArray(6)
        // Null or anything other than six parts returns six zero bytes plus the size bytes. A null
        // sizeBytes falls back to 1 before the address for big-endian and 0 after it otherwise.
        if ((parts?.size ?: 0) != 6) {
            VSDKLogger.dTroubleshoot(
                TAG,
                "macAddressToBytes: malformed mac address ${macAddress?.toList()}. return empty bytearray"
            )
            return if (order == ByteOrder.BIG_ENDIAN) (sizeBytes ?: byteArrayOf(1)) + macAddressBytes
            else macAddressBytes + (sizeBytes ?: byteArrayOf(0))
        }

        try {
            for (i in 0..5) {
                // toByte keeps only the low 8 bits, so a part like "1FF" stores 0xFF.
                val b1: Int? = parts?.get(i)?.toInt(16)
                if (b1 != null) {
                    macAddressBytes[i] = b1.toByte()
                }
            }
            // Only the non-big-endian branch acts, reversing the array in place; the BIG_ENDIAN
            // branch value is unused.
            when (order) {
                ByteOrder.BIG_ENDIAN -> macAddressBytes
                else -> macAddressBytes.reverse()
            }
        } catch (e: NumberFormatException) {
            VSDKLogger.w(e = e)
            e.printStackTrace()
        }
        return if (order == ByteOrder.BIG_ENDIAN)  (sizeBytes ?: byteArrayOf(1)) + macAddressBytes
            else macAddressBytes + (sizeBytes ?: byteArrayOf(0))
    }

    /**
     * Passes the curve, key ID, algorithm and key-operation values straight to
     * EcKeyUtils.generateEphemeralKeyPair.
     */
    fun generateECKeyPair(
        ec2Curve: EC2Curve? = null,
        keyID: Long? = 1L,
        alg: Int? = 1,
        keyOps: Int? = 2
    ): ECKeyPair? {
        return EcKeyUtils.generateEphemeralKeyPair(ec2Curve, keyID, alg, keyOps)
    }

    /**
     * Maps the COSE algorithm in [cbor] to the signature algorithm name, its provider
     * and the byte size of each raw signature component.
     */
    @Throws(Exception::class)
    fun getAlgoAndProviderFromCBOR(cbor: ByteArray?): Triple<String, String?, Int> {
        var offset = 32
        val algorithm = getAlgorithmFromCBOR(cbor)
        var algo = ""
        var provider: String? = null

        // The offset is the byte length of each ECDSA component: 32 for P-256, 48 for P-384 and 66
        // for ECDSA_512, since 66 bytes hold a 521-bit value. EdDSA uses offset 0 and an explicit
        // provider. A null or unknown algorithm throws.
        when (algorithm) {
            AlgorithmID.ECDSA_256 -> {
                algo = "SHA256withECDSA"
                provider = null
                offset = 32
            }
            AlgorithmID.ECDSA_384 -> {
                algo = "SHA384withECDSA"
                provider = null
                offset = 48
            }
            AlgorithmID.ECDSA_512 -> {
                algo = "SHA512withECDSA"
                provider = null
                offset = 66
            }
            AlgorithmID.EDDSA -> {
                algo = "NonewithEdDSA"
                provider = "EdDSA"
                offset = 0
            }
            else -> {
                throw Exception("Unsupported Algorithm Specified")
            }
        }
        return Triple(algo, provider, offset)
    }

    fun getAlgorithmFromCBOR(cbor: ByteArray?): AlgorithmID? {
        // Reads the value under label 1, the COSE alg key, from the first decoded item, going
        // through its string form. A null input throws from !!, and a non-map or missing key
        // yields "null", which parseInt rejects.
        return cbor!!.getCborDecoded().first().let {
            AlgorithmID.fromValue(Integer.parseInt((it as? CborMap)?.get(UnsignedInteger(1)).toString()))
        }
    }

    /**
     * Generic form of the Sign1 structure: [context, protected header, external AAD, payload],
     * where the AAD defaults to an empty byte string.
     */
    fun buildCOSESign1SigStructure(context: String = "Signature1", protectedHeader: ByteArray?, externalAad: ByteArray? = byteArrayOf(), payload: ByteArray?): ByteArray {
        val listItem =
            CborBuilder().addArray().apply {
                add(context)
                add(protectedHeader)
                add(externalAad)
                add(payload)
            }.end().build().first()
        return listItem.getCborEncoded()
    }

    fun generateReaderAuthSignature(readerAuthAlgorithms: ReaderAuthAlgorithm, privateKey: ECPrivateKey?, data: ByteArray?, signMessageIsInput: Boolean = false): ByteArray? {
        // Serialises the reader-auth algorithm to CBOR so that the map-based generateSignature
        // overload can resolve it.
        return generateSignature(readerAuthAlgorithms.asCBOR(), privateKey, data, signMessageIsInput)
    }

    fun generateSignature(algorithm: ByteArray?, privateKey: ECPrivateKey?, data: ByteArray?, signMessageIsInput: Boolean = false): ByteArray? {
        // Any failure while resolving the algorithm or signing is logged and turned into null, so
        // callers never see an exception.
        return try {
            val (algo, provider, offset) = getAlgoAndProviderFromCBOR(algorithm)
            return generateSignature(algo, provider, offset, privateKey, data, signMessageIsInput)
        } catch (ex: Exception) {
            VSDKLogger.dTroubleshoot(TAG, "generateSignature=failed:" + ex.message, ex)
            return null
        }
    }

    fun generateSignature(algorithm: String, provider: String? = null, offset: Int = 32, privateKey: ECPrivateKey?, data: ByteArray?, signMessageIsInput: Boolean = false): ByteArray? {
        return try {
            // Uses the named provider when one is resolved, otherwise the first provider that
            // supports the algorithm. Signs data in a single update.
            val rawSignature = with(provider?.let { Signature.getInstance(algorithm, it) } ?: Signature.getInstance(algorithm)) {
                initSign(privateKey)
                update(data)
                sign()
            }
            // With the flag set, the Signature output is returned as produced, DER for ECDSA.
            // Otherwise it is converted to fixed-width r||s, for example about 70 DER bytes
            // becoming 64 for SHA256withECDSA.
            return if (signMessageIsInput) {
                rawSignature
            } else convertRaw(rawSignature, offset)
        } catch (ex: Exception) {
            VSDKLogger.dTroubleshoot(TAG, "generateSignature=failed:" + ex.message, ex)
            return null
        }
    }

    @Throws(Exception::class)
    fun verifySignature(sigMethod: ByteArray?, publicKey: PublicKey?, signStruct: ByteArray?, signature: ByteArray?, withRawSignature: Boolean = false): Boolean {
        val (algo, provider, _) = getAlgoAndProviderFromCBOR(sigMethod)
        val verifier = provider?.let { Signature.getInstance(algo, it) } ?: Signature.getInstance(algo)
        verifier.initVerify(publicKey)
        verifier.update(signStruct)
        val sigToVerify = if(withRawSignature) signature else converRawToAsn1(signature)
        return verifier.verify(sigToVerify)
    }

    /**
     * Converts a DER encoded signature sequence into the concatenation of its first two
     * integers, each cut to [raw_offset] bytes.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun convertRaw(raw: ByteArray?, raw_offset: Int = 32): ByteArray {
        val input = ASN1InputStream(raw)
        val sequence = input.readObject() as DLSequence
        // Each INTEGER encodes as tag, length, content, with the length read from byte 1. Slicing
        // from start = length - offset + 2 gives exactly offset bytes: with offset 32, length 33
        // (a leading 0x00 sign byte) gives start 3 and drops the pad, and length 31 gives start 1,
        // so one zero byte is prepended to the 31 content bytes.
        val ret = sequence.take(2).map {
            val decodedArr = it.toASN1Primitive().encoded
            val start = decodedArr[1] - raw_offset + 2
            if (start >= 2) decodedArr.copyOfRange(start, decodedArr.size)
            else ByteArray(2 - start) + decodedArr.copyOfRange(2, decodedArr.size)
        }
        val first = ret[0]
        val second = ret[1]
        input.close()
        // Only the first two sequence elements, r and s, are used, and they are concatenated in
        // that order.
        return first + second
    }
}
