/*
 * Reads a device engagement laid out as a CBOR array and fills a DeviceEngagementModel. doParse
 * lets the base parser build the model first. Then, if rootItem is set, it adds doc types from
 * element 4 and an app-specific map from the item that getDeviceRetrievalItem2 returns. The index
 * lookups are open, so a subclass can point them at other locations. isCompactMode reads the
 * app-specific keys of the resultModel property, so its answer depends on that model having been
 * filled.
 */
package app.engagement.parser.v01

import app.executor.parsing.DeviceEngagementParser
import app.security.crypto.CoseKeyUtils

import dramevik.verify.sdk.common.cbor.getItem
import dramevik.verify.sdk.common.cbor.getLongValue
import dramevik.verify.sdk.common.cbor.getTaggedValue
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.config.ISOVersion
import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel
import dramevik.verify.sdk.security.model.COSEKey
import dramevik.verify.sdk.versionmodel.model.DecodedItem

import co.nstant.`in`.cbor.model.Array
import co.nstant.`in`.cbor.model.ByteString
import co.nstant.`in`.cbor.model.DataItem
import co.nstant.`in`.cbor.model.Map

/** Parses a device engagement whose root item is a CBOR array of data items. */
open class V01DeviceEngagementParser(isoVersion: ISOVersion) : DeviceEngagementParser(isoVersion) {

    /**
     * Element at index 1 of the root array, or null when the item is not an array.
     */
    override fun getFirstDataItem(decodedData: DataItem?) = (decodedData as? Array)?.dataItems?.getItem(1)

    override fun doParse(decodedItem: DecodedItem<String, ByteArray>?): DeviceEngagementModel? {
        val resultModel = super.doParse(decodedItem)
        if (rootItem != null ) {

            // Doc types are read only when the array has at least five items and element 4 is
            // itself an array; otherwise docTypes stays empty.
            val docTypeItem = getDataItems()?.takeIf { it.size > 4 }?.getOrNull(4)
            val deviceRetrievalItem2 = getDeviceRetrievalItem2()
            val docTypes = ArrayList<String>()
            if(docTypeItem is Array){
                for (doc in docTypeItem.dataItems) {
                    VSDKLogger.d("doc Types", doc.toString())
                    // Each entry is stored in its toString form, not as its CBOR type.
                    docTypes.add(doc.toString())
                }
            }

            val additionalData = deviceRetrievalItem2.toAppSpecificMap()
            resultModel?.docTypes = docTypes
            // The cast holds because toAppSpecificMap builds a HashMap. With a null model, both
            // assignments are skipped.
            resultModel?.appSpecificItem = additionalData as HashMap<String, Any>
        }

        return resultModel
    }

    override fun isCompactMode(): Boolean {
        return resultModel?.appSpecificItem?.keys?.contains("dramevik") ?: false
    }
    override fun getLongOrDefault(decoded: DataItem?): Long? {
        // Non-array input gives null and an empty array gives 1. An array such as [2, ...] gives
        // 2, taken from its first element.
        val l = (decoded as? Array)?.let { dataItem ->
            if (dataItem.dataItems.size > 0) {
                dataItem.dataItems.getItem(0)?.getLongValue()
            } else 1L
        }
        return l
    }
    override fun getCoseKey(decoded: DataItem?): COSEKey? {
        var coseKey: COSEKey? = null
        decoded?.also {
            VSDKLogger.dLog(tagName() + "hasTag", decoded.tag?.value.toString() + " received")
            // Only a ByteString whose tagged value is a Map becomes a COSEKey; any other input
            // leaves the result null.
            if (decoded is ByteString) {
                val map = decoded.getTaggedValue()
                if (map is Map) {
                    coseKey = CoseKeyUtils.toCoseKey(((map)))
                } else
                    VSDKLogger.d(tagName(), "map not received")
            }
        }
        return coseKey
    }

    open fun getDeviceRetrievalItem2(): DataItem? {
        // This is index 5, the same slot that getDeviceKeyItem reads. It is null when the array
        // has five items or fewer.
        return getDataItems()?.takeIf { it.size > 5 }?.get(5)
    }

    fun DataItem?.toAppSpecificMap(): kotlin.collections.Map<String, Any> {
        //AppSpecificItem
        val appMap: Map? = this as? Map
        val mapItem = HashMap<String, Any>()
        appMap?.keys?.forEachIndexed { index, it ->
            VSDKLogger.d("index at $index", "key is $it and value is ${appMap.get(it)}")
            // Keys become strings through toString, while values stay DataItems. Keys with equal
            // string forms overwrite each other, and a receiver that is not a Map gives an empty
            // map.
            mapItem [it.toString()] = appMap.get(it)
        }
        return mapItem
    }

    override fun getDeviceKeyItem(): DataItem? {
        return getDataItems()?.getOrNull(5)
    }

    override fun tagName(): String {
        return "V01DEParser"
    }
}
