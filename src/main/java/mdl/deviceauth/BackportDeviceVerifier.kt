/*
 * Checks mdoc device authentication on top of VerifyDevice, first with its own encoding of the
 * DeviceAuthentication structure and session transcript, then once more with the base class's
 * behaviour if that fails. The useBackport flag is the only state it adds: while it is false,
 * buildDeviceAuthentication and getMdlAuthBytes produce the local encoding, and once it is true
 * both delegate to super. When nameSpacesOverride is given, it replaces the device name spaces in
 * every structure built here.
 */
package mdl.deviceauth

import co.nstant.`in`.cbor.model.ByteString
import co.nstant.`in`.cbor.model.DataItem
import dramevik.verify.sdk.common.cbor.addTaggedBstr
import dramevik.verify.sdk.common.cbor.encodeToHex
import dramevik.verify.sdk.common.cbor.getCborEncoded
import dramevik.verify.sdk.common.logger.LogType
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.datatransfer.response.model.DeviceAuth
import dramevik.verify.sdk.datatransfer.response.model.MDLDeviceAuth
import dramevik.verify.sdk.security.verification.VerifyDevice
import session.keys.fixed.DeviceAuthHelper
import java.security.InvalidKeyException
import java.security.interfaces.ECPrivateKey
import java.util.LinkedList

internal open class BackportDeviceVerifier(
    bytes: ByteArray?,
    privateKey: ECPrivateKey?,
    deviceAuth: DeviceAuth?,
    docType: String,
    private val nameSpacesOverride: DataItem?,
    sessionTransScript: DataItem?,
    sessionKeyBytes: ByteArray?,
    nonceBytes: ByteArray?
) : VerifyDevice(bytes, privateKey, deviceAuth, docType, sessionTransScript, sessionKeyBytes, nonceBytes) {

    /**
     * Starts false and is set only by verify. It is never reset, so after one failed attempt every
     * later call on this instance uses the base class encoding.
     */
    private var useBackport = false

    /**
     * Builds the four-element CBOR array of "DeviceAuthentication", transcript, docType and name
     * spaces, then encodes it. The encoded bytes are wrapped in a ByteString and passed to
     * getMdlAuthBytes for tagging. A null transcript argument is replaced by this class's
     * getSessionTransScript.
     */
    override fun buildDeviceAuthentication(sessionTransScript: DataItem?): ByteArray? {
        if (useBackport) return super.buildDeviceAuthentication(sessionTransScript)
        val dataItems = LinkedList<DataItem>()

        val builder = co.nstant.`in`.cbor.CborBuilder().addArray()
        builder.add("DeviceAuthentication")
        builder.add(sessionTransScript ?: getSessionTransScript())
        builder.add(docType)
        // This is computed even when an override exists, and it is the same tagged value that
        // getDeviceNameSpaces returns without one.
        val encodedCmp = super.getDeviceNameSpaces()?.getCborEncoded().addTaggedBstr()
        val encoded = nameSpacesOverride ?: encodedCmp!!
        builder.add(encoded)

        val deviceAuthData = builder.end().build().first().getCborEncoded()

        dataItems.add(ByteString(deviceAuthData))

        return getMdlAuthBytes(dataItems.first())
    }

    /**
     * Returns a two-element array of the engagement bytes and the encoded reader COSE key, each as
     * a tagged byte string.
     */
    override fun getSessionTransScript(): DataItem? {
        val builder = co.nstant.`in`.cbor.CborBuilder().addArray()
        builder.add(deEncodedBytes.addTaggedBstr())
        val encoded = rdrCOSEKeyCbor?.getCborEncoded()
        builder.add(encoded.addTaggedBstr())
        return builder.end().build().first()
    }

    /**
     * Derives the session key from the reader's ephemeral private key and the mdoc's public key,
     * and returns null if either key is missing.
     */
    override fun generateKey(): ByteArray? {
        val rdrPrivKey = rdrEphPriKey
        if (rdrPrivKey != null) {
            val mdlPubKey = mdlNonEphPubKey
            if (mdlPubKey != null) {
                val instance = DeviceAuthHelper()
                return instance.deriveSessionKey(rdrPrivKey, mdlPubKey)
            }
        }
        return null
    }

    override fun getDeviceNameSpaces(): DataItem? {
        val cmp = super.getDeviceNameSpaces()
        val encoded = cmp?.getCborEncoded().addTaggedBstr()
        return nameSpacesOverride ?: encoded!!
    }

    /**
     * Tags the item as an embedded byte string, encodes it and logs its hex before returning it.
     */
    override fun getMdlAuthBytes(dataItem: DataItem?): ByteArray? {
        if (useBackport) return super.getMdlAuthBytes(dataItem)

        val devAuth = dataItem?.addTaggedBstr()?.getCborEncoded()
        VSDKLogger.dLog(tagName(), "DeviceAuthentication bytes; " + devAuth.encodeToHex(), LogType.RESERVED)
        return devAuth
    }

    override fun tagName(): String {
        return "V01VerifyDevice"
    }

    @Throws(InvalidKeyException::class)
    override fun verify(): MDLDeviceAuth {
        var deviceAuthStatus = super.verify()

        // On failure, retry once with the base class's own authentication encoding
        if (!deviceAuthStatus.status) {
            VSDKLogger.dTroubleshoot(
                "SecurityUtils",
                "**warning** using backport implementation for device authentication"
            )
            useBackport = true
            deviceAuthStatus = super.verify()
        }
        return deviceAuthStatus
    }
}
