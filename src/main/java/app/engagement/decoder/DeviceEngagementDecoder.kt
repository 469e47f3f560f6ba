/*
 * Turns an engagement string into raw bytes and answers questions about the CBOR those bytes hold.
 * doDecode splits an optional tag off the text, picks Base64 flags from the tag and decodes the
 * payload, while doDecrypt passes the bytes on unchanged. isReadable and isCompactMode both work
 * from decodedItem.decoded rather than from the input string. The compact check looks for the
 * "dramevik" key in a different container for each ISO version.
 */
package app.engagement.decoder

import android.util.Base64

import dramevik.verify.sdk.common.cbor.InvalidInputException
import dramevik.verify.sdk.common.cbor.encodeToHex
import dramevik.verify.sdk.common.cbor.getCborDecoded
import dramevik.verify.sdk.common.cbor.getOrNull
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.config.ISOVersion
import dramevik.verify.sdk.versionmodel.base.AbstractDecoder
import dramevik.verify.sdk.versionmodel.model.DecodedItem

import co.nstant.`in`.cbor.model.Array
import co.nstant.`in`.cbor.model.DataItem
import co.nstant.`in`.cbor.model.Map
import co.nstant.`in`.cbor.model.UnicodeString

internal class DeviceEngagementDecoder : AbstractDecoder<String, ByteArray>() {

    override fun tagName(): String {
        return "DEDecoder"
    }

    override fun doDecode(encoded: String):ByteArray? {
        // With exactly one colon, the text before it is the tag and the text after it is decoded.
        // With no colon or more than one, tags[0] is decoded. For example, "mdoc:XYZ" decodes
        // "XYZ" with the URL-safe flags.
        val tags: List<String> = encoded.split(":")
        var prefix: String? = null
        if (tags.size == 2) {
            prefix = tags[1]
        } else {
            prefix = tags[0]
        }
        val tag:String?=tags[0]
        // "mDL" and "mdoc" prefixed payloads are URL-safe base64 without padding
        val base64Ops: Int = if ( tag=="mDL" || tag=="mdoc") Base64.URL_SAFE or Base64.NO_PADDING else Base64.NO_WRAP
        VSDKLogger.dLog(tagName(), "base64Ops=" + base64Ops)
        var decoded: ByteArray? = null
        try {
            decoded = Base64.decode(prefix, base64Ops)
            VSDKLogger.dLog(tagName(), "decoded=" + encodeToHex(decoded!!))
        } catch (e: RuntimeException) {
            VSDKLogger.d(tagName(), "Error in decoding DeviceEngagement $e")
            throw InvalidInputException(101)
        }
        return decoded
    }
    /**
     * Engagement data has no decryption step, so the Base64 output goes on as is.
     */
    override fun doDecrypt(decoded: ByteArray?): ByteArray? {
        return decoded
    }
    override fun isCompactMode(): Boolean {
        // This is the first top-level CBOR item. For N1677 and N1818 it must be an array,
        // otherwise dataItems is null and the answer is false.
        val firstItem = decodedItem.decoded?.let { decoded ->
            decoded.getCborDecoded()?.let { items ->
                items.first()
            }
        }
        val deviceEngagementPayload = firstItem as? Array
        val dataItems = deviceEngagementPayload?.dataItems
        // Compact mode means the engagement carries the u("dramevik") key. The versions store that
        // key's container in different places: index 4, index 5, or root key -1 for N1938. A null
        // at any step gives false.
        return when (isoVersion()) {
            ISOVersion.N1677 -> {
                (dataItems?.getOrNull(4) as? Map)?.let {
                    it.keys?.contains(UnicodeString("dramevik"))
                }
            }

            ISOVersion.N1818 -> {
                (dataItems?.getOrNull(5) as? Map)?.let {
                    it.keys?.contains(UnicodeString("dramevik"))
                }
            }

            ISOVersion.N1938 -> {
                decodedItem.decoded?.let { decoded ->
                    decoded.getCborDecoded()
                }?.let { items:List<DataItem> ->
                    (items.first() as? Map)?.getOrNull(-1L)
                }?.let {
                    (it as? Map)?.keys?.contains(UnicodeString("dramevik"))
                }
            }
        } ?: false
    }

    /**
     * True only when decoded bytes exist and parse into at least one CBOR item.
     */
    override fun isReadable(): Boolean {
        return decodedItem.decoded?.let { decoded ->
            decoded.getCborDecoded()?.isNotEmpty()
        } ?: false
    }

    /**
     * Runs the base decode, then returns read() instead of the base result.
     */
    override fun decode(encoded: String?): DecodedItem<String, ByteArray> {
        super.decode(encoded)
        return read()
    }
}
