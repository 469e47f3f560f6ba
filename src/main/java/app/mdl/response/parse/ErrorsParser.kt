/*
 * Builds an Errors object from a CBOR map whose keys are namespace names and whose values are
 * arrays of maps. Each map entry pairs a data element name with its error value as text. doParse
 * creates the Errors result, walks the namespaces and hands each one to parseNameSpace, then
 * returns what read() gives, cast to Errors. A null input skips creating a new Errors.
 */
package app.mdl.response.parse

import dramevik.verify.sdk.common.cbor.encodeToHex
import dramevik.verify.sdk.common.cbor.getCborEncoded
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.datatransfer.response.model.ErrorItem
import dramevik.verify.sdk.datatransfer.response.model.Errors
import dramevik.verify.sdk.versionmodel.base.AbstractParser

import co.nstant.`in`.cbor.model.Array as CborArray
import co.nstant.`in`.cbor.model.DataItem
import co.nstant.`in`.cbor.model.Map as CborMap
import co.nstant.`in`.cbor.model.UnicodeString

internal abstract class ErrorsParser : AbstractParser<Any? , Any>() {

    override fun isReadable(): Boolean {
        return resultModel != null
    }


    override fun doParse(decodedData: Any?): Any? {
        // A non-null input that is not a CBOR map throws ClassCastException.
        val errorsMap = decodedData as CborMap?
        VSDKLogger.dLogPII(
            tagName(),
            "errorsMap map=${errorsMap?.getCborEncoded().encodeToHex()}"
        )
        errorsMap?.let {
            resultModel = Errors()
            for (nameSpace in it.keys) {
                // The key is rebuilt as a UnicodeString from its text, so a namespace key of
                // another CBOR type finds nothing. parseNameSpace then turns that null into an
                // empty namespace.
                val nameSpaceMap = it[UnicodeString(nameSpace.toString())]
                (resultModel as Errors?)?.nameSpaceList?.add(
                    parseNameSpace(
                        nameSpaceMap,
                        nameSpace.toString()
                    )
                )

            }
        }
        return read() as Errors?
    }

    open fun parseNameSpace(nameSpaceItem: DataItem?, nsName: String): Errors.NameSpace {
        // A value that is not a CBOR array yields a namespace with no error items.
        val mapItem = nameSpaceItem as? CborArray
        val nameSpaceObj = Errors.NameSpace(nsName)
        mapItem?.let { cMap ->
            cMap.dataItems?.let { dataElementItemsMap ->
                for (dataElementItem in dataElementItemsMap) {
                    // Each array element must be a map, or ClassCastException is thrown. Every key
                    // of every map adds one ErrorItem, so an element {a: 1, b: 2} adds two items:
                    // "a" with "1" and "b" with "2".
                    val dataElementItemMap = dataElementItem as CborMap
                    for (dataElementNameItemMap in dataElementItemMap.keys) {
                        nameSpaceObj.errorItems.add(
                            ErrorItem(
                                dataElementNameItemMap.toString(),
                                dataElementItemMap[dataElementNameItemMap]
                                    .toString()
                            )
                        )
                    }
                }

            }
        }
        return nameSpaceObj
    }
}
