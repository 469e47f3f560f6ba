/*
 * Maps an N1938 engagement, whose root is a CBOR map, onto the V01 parsing flow by overriding each
 * lookup with an integer key. Key 0 holds the version, 1 security, 2 device retrieval and 3
 * options, and -1 serves as both the device key and the app-specific map. doParse runs the V01
 * steps first. It then replaces the doc types and app-specific map from those steps with values
 * read from this map layout.
 */
package app.engagement.parser.v02

import app.engagement.parser.v01.V01DeviceEngagementParser

import dramevik.verify.sdk.common.cbor.getCborDecoded
import dramevik.verify.sdk.common.cbor.getOrNull
import dramevik.verify.sdk.common.exception.VSDKException
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.config.ISOVersion
import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel
import dramevik.verify.sdk.versionmodel.model.DecodedItem

import co.nstant.`in`.cbor.model.DataItem
import co.nstant.`in`.cbor.model.Map

/** Parses a device engagement whose root item is a CBOR map keyed by integers. */
class V02DeviceEngagementParser : V01DeviceEngagementParser(ISOVersion.N1938) {
    override fun getSecurityItem(): DataItem? {
        return getRootMap()?.getOrNull(1L)
    }
    override fun getVersionItem(): DataItem? {
        return getRootMap()?.getOrNull(0L)
    }
    override fun getDeviceKeyItem(): DataItem? {
        // Key -1 is shared with getDeviceRetrievalItem2, so a single entry supplies both the
        // device key and the app-specific map.
        return getRootMap()?.getOrNull(-1L)
    }
    override fun getDeviceRetrievalItem2(): DataItem? {
        return getRootMap()?.getOrNull(-1L)
    }
    override fun getDeviceRetrievalItem(): DataItem? {
        return getRootMap()?.getOrNull(2L)
    }
    override fun getOptionsItem(): DataItem? {
        return getRootMap()?.getOrNull(3L)
    }
    override fun isCompactMode(): Boolean {
        return resultModel?.appSpecificItem?.keys?.contains("dramevik") ?: false
    }
    override fun decodeCbor(cborMsg: ByteArray?): DataItem? {
        try {
            // Only the first top-level item is kept. A VSDKException thrown while parsing is
            // rethrown with code 105.
            return cborMsg?.getCborDecoded()?.first()
        } catch (e: VSDKException) {
            e.code = 105
            throw e
        }
    }

    override fun doParse(decodedItem: DecodedItem<String, ByteArray>?): DeviceEngagementModel? {
        val resultModel = super.doParse(decodedItem)
        if (rootItem != null) {
            var additionalData = (getRootMap()?.getOrNull(-1L).toAppSpecificMap())
            // Key 4 is only logged. For this layout, docTypes is always set to an empty list.
            val annexJSupport = (getRootMap()?.getOrNull(4L))
            VSDKLogger.dTroubleshoot(tagName(), "V02DEParser-> protocol=${annexJSupport}")
            resultModel?.docTypes = emptyList()
            resultModel?.appSpecificItem = additionalData as HashMap<String, Any>
        }
        return resultModel
    }

    fun getRootMap(): Map? {
        // Null when the root is not a map, which makes every key lookup in this class return null.
        return rootItem as? Map
    }

    override fun tagName(): String {
        return "V02DEParser"
    }
}
