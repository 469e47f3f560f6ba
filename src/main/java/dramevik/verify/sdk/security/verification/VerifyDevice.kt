/*
 * Checks an mDL device's authentication of a response, either by a COSE MAC0 HMAC or by an EC
 * signature, and reports each outcome in an MDLDeviceAuth. verify builds the device public key
 * from mdlDeviceKeyBytes and the current curveID, and stores it in mdlNonEphPubKey. It also stores
 * the MAC protected header in objProtected. Both paths sign the same DeviceAuthentication bytes,
 * built from the session transcript, docType and an empty name-space map. The HMAC key is
 * macKeyBytes, or else an ECDH-style session key from generateKey, so verify must run before
 * generateHmac can use generateKey or objProtected.
 */
package dramevik.verify.sdk.security.verification

import app.security.crypto.EcKeyUtils
import session.keys.v0.DefaultSessionSettings
import dramevik.verify.sdk.common.cbor.CBORUtility
import dramevik.verify.sdk.common.cbor.encodeToHex
import dramevik.verify.sdk.common.cbor.getCborDecoded
import dramevik.verify.sdk.common.cbor.getCborEncoded
import dramevik.verify.sdk.common.logger.LogType
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.datatransfer.response.model.DeviceAuth
import dramevik.verify.sdk.datatransfer.response.model.DeviceAuthSignature
import dramevik.verify.sdk.datatransfer.response.model.MDLDeviceAuth
import dramevik.verify.sdk.security.model.AlgorithmID
import dramevik.verify.sdk.versionmodel.base.ISession
import dramevik.verify.sdk.versionmodel.base.IVerifiable
import dramevik.verify.sdk.versionmodel.base.Taggable
import co.nstant.`in`.cbor.CborBuilder
import co.nstant.`in`.cbor.builder.ArrayBuilder
import co.nstant.`in`.cbor.model.DataItem
import co.nstant.`in`.cbor.model.Map as CborMap
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.interfaces.ECPrivateKey
import java.security.interfaces.ECPublicKey
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

internal abstract class VerifyDevice(
    private val mdlDeviceKeyBytes: ByteArray?,
    val rdrEphPriKey: ECPrivateKey?,
    val deviceAuth: DeviceAuth?,
    val docType: String = "org.iso.18013.5.1.mDL",
    protected val rdrCOSEKeyCbor: DataItem?,
    protected val deEncodedBytes: ByteArray?,
    private val macKeyBytes: ByteArray? = null,
) : IVerifiable<MDLDeviceAuth>, ISession, Taggable {

    /**
     * Device public key that verify builds from mdlDeviceKeyBytes; it stays null until then, and
     * generateKey returns null while it is.
     */
    var mdlNonEphPubKey: ECPublicKey? = null
    /**
     * Encoded protected header of the MAC algorithm, which verify sets and which goes into MAC0;
     * while it is null, generateHmac has no MAC0 message.
     */
    private var objProtected: ByteArray? = null
    /**
     * Curve identifier passed to EcKeyUtils.publicKeyFromPoint; it must be set through setCurveID
     * before verify, or the default 1 is used.
     */
    private var curveID :Int =1

    open fun setCurveID(curveID: Int) {
        this.curveID = curveID
    }

    override fun tagName(): String = "VerifyHMAC"

    /**
     * @inheritDoc
     */
    @Throws(InvalidKeyException::class)
    override fun verify(): MDLDeviceAuth {
        var hMacVerified = false
        var signatureVerified = false
        val hMACReceived: Boolean =
            !deviceAuth?.mac?.hMACReceived.contentEquals(null)
        val ecSignatureReceived: Boolean =
            !deviceAuth?.signature?.signatureReceived.contentEquals(null)
        // Despite its name, this is true when either form of authentication was received, not when
        // one was verified.
        val overAllAuthVerified = hMACReceived || ecSignatureReceived

        VSDKLogger.dLogPII(
            tagName(), "deviceAuth>Hmac received from MID = $hMACReceived " +
                    "\n deviceAuth>Signature received from MID = $ecSignatureReceived"
        )
        if (!overAllAuthVerified) {
            // With nothing received, every flag is false and no key is built.
            return MDLDeviceAuth(overAllAuthVerified, docType, false /*hMACVerified*/, signatureVerified, signatureVerified)
        }

        // Since deviceAuth is known to be non-null here, this is null only when mdlDeviceKeyBytes
        // is null; then both verified flags stay false.
        val verifiedDevice: Unit? =
            mdlDeviceKeyBytes?.let {
                VSDKLogger.dLog(tagName(), "CurveID in VerifyDevice $curveID")
                mdlNonEphPubKey =
                    EcKeyUtils.publicKeyFromPoint(
                        it, curveID
                    )
                VSDKLogger.dLog(
                    tagName(),
                    "mDL.deviceKey= " + encodeToHex(mdlNonEphPubKey?.encoded),
                    LogType.RESERVED
                )

                //**If MAC Receive then  Make Mac payload for verification.
                deviceAuth?.let { deviceAuth ->
                    val algHeader = CBORUtility.getHeader(deviceAuth.mac?.signingAlgorithm)
                    val cborAlgoDecoded = algHeader?.let { header ->
                        header.getCborDecoded()?.first()
                    }
                    // Re-encodes the first decoded item of the MAC algorithm header; generateHmac
                    // later places it in MAC0 as the protected header.
                    this.objProtected = cborAlgoDecoded?.let { it.getCborEncoded() }

                    // Falls back to -100 when the header did not decode to a CBOR map.
                    val algorithmIDInt = cborAlgoDecoded.getAlgoAsInt()
                    if (hMACReceived) {
                        val deviceAuthBytes =
                            buildDeviceAuthentication()
                        val hmacGenerated: ByteArray? =
                            generateHmac(AlgorithmID.fromValue(algorithmIDInt), deviceAuthBytes)
                        hMacVerified = deviceAuth.mac?.hMACReceived?.let { receivedMac ->
                            VSDKLogger.dLog(
                                tagName(),
                                "Received MAC=" + encodeToHex(receivedMac),
                                LogType.RESERVED
                            )
                            // A null generated MAC never equals the non-null received one, so a
                            // missing key or algorithm yields false.
                            receivedMac.contentEquals(hmacGenerated)
                        } == true
                    }

                    //1. Signed signature : Signature received from device
                    if (ecSignatureReceived) {
                        val algoHeader =
                            CBORUtility.getHeader(deviceAuth.signature?.signingAlgorithm)
                        val deviceAuthBytes =
                            buildDeviceAuthentication()
                        signatureVerified = verifyDeviceSignedSignature(
                            deviceAuth.signature,
                            mdlNonEphPubKey, algoHeader, deviceAuthBytes
                        )
                    }
                }
            }
        if (verifiedDevice == null) {
            VSDKLogger.dTroubleshoot(tagName(), "DeviceKey null or empty")
        }

        // The last argument is true when at least one received form checked out.
        return MDLDeviceAuth(overAllAuthVerified, docType, hMacVerified, signatureVerified, hMacVerified || signatureVerified)
    }

    /**
     * Needs both the reader's ephemeral private key and the device key that verify sets; otherwise
     * it returns null, and generateHmac then has no key.
     */
    override fun generateKey(): ByteArray? =
        if (rdrEphPriKey != null && mdlNonEphPubKey != null) DefaultSessionSettings()
            .deriveSessionKey(rdrEphPriKey, mdlNonEphPubKey!!)
        else null

    /**
     * To get Device Name Spaces
     */
    open fun getDeviceNameSpaces(): DataItem? {
        // Builds an empty CBOR map, which stands for the device name spaces in
        // DeviceAuthentication.
        val deviceNameSpaces: CborBuilder = CborBuilder().addMap().end()
        val deviceNameSpacesArray: List<DataItem> = deviceNameSpaces.build()
        return deviceNameSpacesArray?.let {
            it.first()
        }
    }

    /**
     * To get Session Transcript
     */
    open fun getSessionTransScript(): DataItem? {
        VSDKLogger.dLog(tagName(), "rdrEphPubKey=$rdrCOSEKeyCbor", LogType.RESERVED)
        // SessionTranscript here is a two-element array, deEncodedBytes as a byte string followed
        // by the reader's COSE key item; both verification paths sign this.
        val sessionTransScriptArray: ArrayBuilder<CborBuilder> = CborBuilder().addArray()
        sessionTransScriptArray.add(deEncodedBytes)
        sessionTransScriptArray.add(rdrCOSEKeyCbor)
        val value = sessionTransScriptArray.end()
        val items = value.build()
        return items.first()
    }

    /**
     * Method to fetch mdl authentication bytes
     */
    open fun getMdlAuthBytes(deviceAuthentication: DataItem?): ByteArray? {
        val authenticationBytes = deviceAuthentication?.let { it.getCborEncoded() }
        VSDKLogger.dLog(tagName(), "DeviceAuthentication bytes; ${encodeToHex(authenticationBytes)}")
        return authenticationBytes
    }

    // Build DeviceAuthentication = [ "DeviceAuthentication", SessionTranscript, DocType, DeviceNameSpaces ].
    open fun buildDeviceAuthentication(sessionTranscript: DataItem? = null): ByteArray? {
        // A caller can pass its own transcript; otherwise the default two-element transcript is
        // used.
        val sessionTranscriptVal = sessionTranscript ?: getSessionTransScript()
        val arrayMdlDeviceAuthentication: ArrayBuilder<CborBuilder> = CborBuilder().addArray()
        arrayMdlDeviceAuthentication.add("DeviceAuthentication")
        arrayMdlDeviceAuthentication.add(sessionTranscriptVal)
        arrayMdlDeviceAuthentication.add(docType)
        arrayMdlDeviceAuthentication.add(getDeviceNameSpaces())
        val value = arrayMdlDeviceAuthentication.end()
        val items = value.build()
        val deviceAuthentication = items.first()
        return getMdlAuthBytes(deviceAuthentication)
    }
    

    /**
     * Builds the COSE MAC_structure: context "MAC0", the protected header, an empty byte string as
     * external data and the DeviceAuthentication bytes as payload, then encodes it as the HMAC
     * input.
     */
    open fun buildCOSMac0(deviceAuthenticationBytes: ByteArray?, objProtected: ByteArray): ByteArray {
        val mac0Array: ArrayBuilder<CborBuilder> = CborBuilder().addArray()
        mac0Array.add("MAC0")
        mac0Array.add(objProtected)
        mac0Array.add(ByteArray(0))
        mac0Array.add(deviceAuthenticationBytes)
        val value = mac0Array.end()
        val items = value.build()
        val mdlMacBytes = items.first()
        return mdlMacBytes.getCborEncoded()
    }

    /**
     * Reads the algorithm number as the value of the first key in a CBOR map, for example {1: 5}
     * gives 5. A value that does not parse as an integer throws NumberFormatException, while a
     * non-map or an empty map gives -100.
     */
    fun DataItem?.getAlgoAsInt(): Int{
        val value = when (this) {
            is CborMap -> {
                this.keys?.let {
                    it.firstOrNull()?.let {
                        val item = this.get(it)
                        item.toString().toInt()
                    }
                }
            }
            else -> null
        }
        return value ?: -100
    }

    @Throws(InvalidKeyException::class)
    fun generateHmac(algorithmID: AlgorithmID?,deviceAuthenticationBytes: ByteArray?): ByteArray? {

        // Without a recognised algorithm there is nothing to compute.
        if (algorithmID == null) {
            // bail. We cannot generate the HMAC without the algorithm
            return null
        }
        val deviceAuth: ByteArray? = deviceAuthenticationBytes ?: buildDeviceAuthentication()

        val coseMac0Msg: ByteArray? = objProtected?.let {
            buildCOSMac0(
                deviceAuth,
                it
            )
        }
        VSDKLogger.dLogPII(tagName(), "DeviceAuthentication coseMac0Msg=  ${encodeToHex(coseMac0Msg)}")

        // A MAC key given to the constructor takes precedence over deriving one from the session
        // keys.
        val macKey = macKeyBytes ?: generateKey()

        return if (macKey != null) {
            var hmac: ByteArray? = null
            // Any algorithm other than the four HMAC variants leaves hmac null, so the caller's
            // comparison fails.
            when (algorithmID) {
                AlgorithmID.HMAC_SHA_256_64,
                AlgorithmID.HMAC_SHA_256,
                AlgorithmID.HMAC_SHA_384,
                AlgorithmID.HMAC_SHA_512 -> {
                    hmac = hMac(algorithmID, macKey, coseMac0Msg)
                    VSDKLogger.dLog(tagName(), "Generated MAC= " + encodeToHex(hmac), LogType.RESERVED)
                }
                else -> {}
            }
            hmac
        } else {
            null
            // bail. We cannot generate the HMAC without the key
        }
    }

    @Throws(InvalidKeyException::class)
    fun hMac(alg: AlgorithmID, key: ByteArray?, value: ByteArray?): ByteArray? {
        // match the algorithm (#), otherwise exception and barf
        val algorithmA: String
        when (alg) {
            // The 64-bit variant uses full HmacSHA256 and is shortened below by tagSize.
            AlgorithmID.HMAC_SHA_256_64,
            AlgorithmID.HMAC_SHA_256 -> algorithmA = "HmacSHA256"

            AlgorithmID.HMAC_SHA_384 -> algorithmA = "HmacSHA384"

            AlgorithmID.HMAC_SHA_512 -> algorithmA = "HmacSHA512"
            else -> throw Exception("Internal Error")
        }

        // check key length vs algorithm keysize, otherwise exception and barf
        if (key == null || key.size != alg.keySize / 8) {
            throw Exception("Key is incorrect size")
        }

        try {
            // build hmac and get
            val hmacA = Mac.getInstance(algorithmA)
            val hmacKeyA = SecretKeySpec(key, algorithmA)
            hmacA.init(hmacKeyA)
            val final = hmacA.doFinal(value)
            // Trim the tag down to the required size
            return final?.copyOfRange(0, alg.tagSize / 8)
        } catch (e: NoSuchAlgorithmException) {
            throw Exception("Algorithm not supported", e)
        }

    }

    /**
     * to verify device signed signature
     */
    fun verifyDeviceSignedSignature(
        deviceAuthSignature: DeviceAuthSignature?,
        pubKey: PublicKey?,
        algHeader: ByteArray?,
        detachedContent: ByteArray?,
    ): Boolean {
        val signatureReceived = deviceAuthSignature?.signatureReceived
        // Uses an empty anonymous subclass of VerifyMSO to check the signature over the detached
        // DeviceAuthentication bytes with the given key and algorithm header.
        return object : VerifyMSO(
            detachedContent,
            signatureReceived,
            pubKey,
            algHeader
        ) {}.verify()
    }
}
