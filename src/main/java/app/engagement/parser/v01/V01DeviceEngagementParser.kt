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

import `j2$e`.a.a.h.c
import `j2$e`.a.a.h.d
import `j2$e`.a.a.h.f
import `j2$e`.a.a.h.k

/** Parses a device engagement whose root item is a CBOR array of data items. */
open class V01DeviceEngagementParser(isoVersion: ISOVersion) : DeviceEngagementParser(isoVersion) {

    /**
     * The first data item sits at index 1 of the root item's list.
     */
    override fun getFirstDataItem(decodedData: f?) = (decodedData as? c)?.d?.getItem(1)

    override fun doParse(decodedItem: DecodedItem<String, ByteArray?>): DeviceEngagementModel? {
        val resultModel = super.doParse(decodedItem)
        if (rootItem != null ) {

            // Doc types are read from index 4 only when that index exists. Each entry is kept as
            // its toString() form.
            val docTypeItem = getDataItems()?.takeIf { it.size > 4 }?.getOrNull(4)
            val deviceRetrievalItem2 = getDeviceRetrievalItem2()
            val docTypes = ArrayList<String>()
            if(docTypeItem is c){
                for (doc in docTypeItem.d) {
                    VSDKLogger.d("doc Types", doc.toString())
                    docTypes.add(doc.toString())
                }
            }

            val additionalData = deviceRetrievalItem2.toAppSpecificMap()
            resultModel?.docTypes = docTypes
            // The cast holds because toAppSpecificMap always builds a HashMap.
            resultModel?.appSpecificItem = additionalData as HashMap<String, Any>
        }

        return resultModel
    }

    /**
     * Reads the parsed model, so this is false until doParse has set appSpecificItem.
     */
    override fun isCompactMode(): Boolean {
        return resultModel?.appSpecificItem?.keys?.contains("dramevik") ?: false
    }
    /**
     * An empty list yields 1L. A non-`c` or null input yields null.
     */
    override fun getLongOrDefault(decoded: f?): Long? {
        val l = (decoded as? c)?.let { dataItem ->
            if (dataItem.d.size > 0) {
                dataItem.d.getItem(0)?.getLongValue()
            } else 1L
        }
        return l
    }
    override fun getCoseKey(decoded: f?): COSEKey? {
        var coseKey: COSEKey? = null
        decoded?.also {
            VSDKLogger.dLog(tagName() + "hasTag", decoded.b?.c.toString() + " received")
            // Only a `d` item is unwrapped. Its tagged value must be a `k`, or no key is built and
            // null is returned.
            if (decoded is d) {
                val map = decoded.getTaggedValue()
                if (map is k) {
                    coseKey = CoseKeyUtils.toCoseKey(((map)))
                } else
                    VSDKLogger.d(tagName(), "map not received")
            }
        }
        return coseKey
    }

    open fun getDeviceRetrievalItem2(): f? {
        // In this layout, index 5 is read both here and as the device key item.
        return getDataItems()?.takeIf { it.size > 5 }?.get(5)
    }

    /**
     * Keys are stored by toString(). A null or non-`k` receiver yields an empty map.
     */
    fun f?.toAppSpecificMap(): Map<String, Any> {
        //AppSpecificItem
        val appMap: k? = this as? k
        val mapItem = HashMap<String, Any>()
        appMap?.e?.forEachIndexed { index, it ->
            VSDKLogger.d("index at $index", "key is $it and value is ${appMap.c(it)}")
            mapItem [it.toString()] = appMap.d[it]
        }
        return mapItem
    }

    override fun getDeviceKeyItem(): f? {
        return getDataItems()?.getOrNull(5)
    }

    override fun tagName(): String {
        return "V01DEParser"
    }
}
