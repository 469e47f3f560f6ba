package cbor.mapper

import dramevik.verify.sdk.common.cbor.addTaggedBstr
import dramevik.verify.sdk.common.cbor.getCborDecoded
import dramevik.verify.sdk.common.cbor.getItem
import dramevik.verify.sdk.common.cbor.toHashMap
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.config.ISOVersion
import dramevik.verify.sdk.versionmodel.base.IValidatable
import dramevik.verify.sdk.versionmodel.model.DecodedItem
import co.nstant.`in`.cbor.CborBuilder
import co.nstant.`in`.cbor.model.Array as CborArray
import co.nstant.`in`.cbor.model.DataItem
import co.nstant.`in`.cbor.model.Map as CborMap
import co.nstant.`in`.cbor.model.UnicodeString
import co.nstant.`in`.cbor.model.UnsignedInteger

// Result codes: 0 = valid, 1 = invalid type, 2 = invalid size, 3 = undefined
class CborStructureValidator(val isoVersion : ISOVersion) : IValidatable<Any?> {
  private val logTag = "DEInputValidator"

  /* Basic Mapper building blocks */
  private val zeroValue = UnsignedInteger(0)
  private val oneValue = UnsignedInteger(1)
  private val twoValue = UnsignedInteger(2)
  private val threeValue = UnsignedInteger(3)
  private val taggedEmptyBstr = ByteArray(0).addTaggedBstr()
  private val tstrItem = UnicodeString("tstr")
  private val taggedBstrArray = CborBuilder()
                  .addArray().
                          add(oneValue).add(taggedEmptyBstr).end().build().first()
  private val nestedPairArray = CborBuilder()
                  .addArray().addArray().
                          add(zeroValue).
                          add(zeroValue).addMap().end().end().end().build().first()

  //-----------------------------------------------------------------//
  // Map Core Methods
  //-----------------------------------------------------------------//

  // match an array item against its mapper
  // returns 0 = valid, 1 = invalid type, 2 = invalid size, 3 = undefined
  private fun matchArray(item: CborArray, mapper: DataItem): Int {

    if (mapper !is CborArray)
      return 1
    val mapperItem = mapper

    if (mapperItem.dataItems.size ==0) { // an empty mapper array only checks the major type
      return if (item.majorType == mapperItem.majorType) 0 else 1
    }
    // An empty item against a non-empty mapper gives 3 (undefined), not 2 (size).
    if (item.dataItems.isEmpty())
      return 3

    // else iterates and match items in both mappers
    var retValue = 0
    for ((iIndex, i) in item.dataItems.withIndex()) {
      val mapperItem1 = mapperItem.dataItems.getItem(iIndex)
              ?: //return validated, as data missing from second mapper item
              return 0

      // if item is map or array, recursively evaluate it as this
      if (i is CborArray) {
        if (retValue == 0) retValue = matchArray(i, mapperItem1)
      }
      if (i is CborMap) {
        if (retValue == 0) retValue = matchMapValues(i, mapperItem1)
      }
      // Even after a nested match, the element's own a_5 must equal the mapper's. A mismatch
      // returns 1 at once.
      if (i.majorType != mapperItem1.majorType){
        return 1
      }
    }

    return retValue
  }

  private fun matchMap(deItem: CborMap, mapperItem: DataItem): Int {
    val mapper = (mapperItem as? CborMap)
    // An empty map gives 2 (invalid size), while an empty array gives 3 (undefined).
    if (deItem.toHashMap().isEmpty()) {
      return 2
    }
    var retValue = 0
    for((iIndex, i) in deItem.keys.withIndex()) {
      // Mapper entries are looked up by the data's key, so key order in the mapper does not
      // matter.
      val mapperItem1 : DataItem = mapper?.get(i)
              ?: // key missing from the mapper
              continue
      val itemData = deItem.get(i)
      VSDKLogger.dLog(logTag, "mapperItem ${mapperItem1} , itemData=$itemData")
      if (itemData is CborArray) {
        if (retValue == 0) retValue = matchArray(itemData, mapperItem1)
      }
      if (itemData is CborMap) {
        if (retValue == 0) retValue = matchMapValues(itemData, mapperItem1)
      }

      if (mapperItem1.majorType != itemData.majorType){
        return 1
      }
    }

    return retValue
  }

  internal fun validateCbor(bs: ByteArray, mapper: DataItem): Int {
    VSDKLogger.dLog(logTag, "mapper=" + mapper)
    val decodedItem = bs.getCborDecoded().first()
    // Only the first top-level item of the decoded bytes is compared. Any trailing items are never
    // looked at.
    if (mapper.majorType != decodedItem?.majorType) { // if datatype mismatch, no need to go further deep
      return 1
    }
    // selectedMapper is the mapper itself when it is a c or a k, and null otherwise.
    var selectedMapper: DataItem? = mapper as? CborArray ?: mapper as? CborMap
    var retValue = 0
    if (selectedMapper is CborMap) {//map
      if (decodedItem is CborMap) retValue = matchMap(decodedItem, mapper)
    } else if (selectedMapper is CborArray) {//array
      if (decodedItem == null) return 0
      if(decodedItem is CborArray) retValue = decodedItem.matchArray(selectedMapper)
      if (decodedItem is CborMap) retValue = matchMap(decodedItem, mapper)

    } else { //catch all
      VSDKLogger.d(logTag, "do nothing..return value of status..")
    }
    return retValue
  }

  /**
   * With a null itemMapper, the first element ends the check with 0.
   */
  private fun CborArray.matchArray(itemMapper: CborArray?): Int {
    if(this.dataItems.isEmpty())
      return 3
    var retValue = 0
    for ((iIndex, i) in  this.dataItems.withIndex()) {
      val mapperItem1: DataItem? = itemMapper?.dataItems?.getItem(iIndex)
      if (mapperItem1 == null)
        return 0
      if (i is CborArray) {
        if (retValue == 0) retValue = matchArray(i, mapperItem1)
      }
      if (i is CborMap) {
        if (retValue == 0) retValue = matchMapValues(i, mapperItem1)
      }

      if (mapperItem1.majorType != i.majorType) {
        return 1
      }
    }
    return retValue
  }


  //-----------------------------------------------------------------//
  // CBOR PARSING + VALIDATIONS MODULE //
  //-----------------------------------------------------------------//

  internal fun buildN1677Template(): DataItem {
    val mapItem = CborBuilder()
            .addArray() // outer array
            .add(zeroValue)
            .addArray() // nested array
            .addMap().end()
            .add(zeroValue)
            .end()
            .addArray() // array of pairs
            .addArray() // first pair
            .add(zeroValue)
            .add(zeroValue)
            .add(CborMap()) // empty map
            .end()
            .addArray() // second pair
            .add(zeroValue)
            .add(zeroValue)
            .add(CborMap()) // empty map
            .end()
            .addArray() // third pair
            .add(zeroValue)
            .add(zeroValue)
            .add(CborMap()) // empty map
            .end()
            .end() // end array of pairs
            .addMap().end()
            .end() // end outer array
            .build()

    return mapItem.first()
  }
  internal fun buildN1938Template(): DataItem {//only map
    val arrayItem = CborBuilder()
            .addMap()
            .put(zeroValue, tstrItem)
            .put(oneValue, taggedBstrArray)
            .put(twoValue, nestedPairArray)
            .end()
            .build()

    return arrayItem.first()
  }

  internal fun buildN1818Template() : DataItem {
    // Build the byte data to be used a mapper.
    val b = CborBuilder()
            .addArray() // outer array
            .add(tstrItem)
            .addArray() // nested array
            .add(zeroValue)
            .add(taggedEmptyBstr)
            .end()
            .addArray() // array of pairs
            .addArray() // first pair
            .add(zeroValue)
            .add(zeroValue)
            .add(CborMap()) // empty map
            .end()
            .addArray() // second pair
            .add(zeroValue)
            .add(zeroValue)
            .add(CborMap()) // empty map
            .end()
            .addArray() // third pair
            .add(zeroValue)
            .add(zeroValue)
            .add(CborMap()) // empty map
            .end()
            .end() // end array of pairs
            .addMap().end()
            .addArray() // empty array
            .end()
            .addMap().end()
            .end() // end outer array
            .build()
    return b.first()

  }

  //-----------------------------------------------------------------//
  // MAJOR VALIDATION CBOR DATAMODEL GOES HERE FOR ISO REVISIONS
  //-----------------------------------------------------------------//
  fun matchMapValues(itemData: CborMap, mapperItem1 : DataItem) : Int {
    if(mapperItem1 !is CborMap)
        return 1
    // The deep check runs only when the key counts are equal. Entries are then paired by key, so
    // the order of keys does not matter.
    if(mapperItem1.keys.size != itemData.keys.size) //retrictive mapper, per keysize basis
      return if (itemData.majorType == mapperItem1.majorType) 0 else 1
    var retValue = 0
    for(i in itemData.keys) {
      val m1Item : DataItem = mapperItem1.get(i) ?: continue
      val v = itemData.get(i)
      if (v is CborMap) {
        if (retValue == 0) retValue = matchMapValues(v, m1Item)
      }
      if (v is CborArray) {
        if (retValue == 0) retValue = matchArray(v, m1Item)
      }
      if (m1Item.majorType != v.majorType)
        return 1
    }
    return retValue
  }

  override fun validate(o: Any?): Int {
    // A null item or a null decoded payload is reported as invalid type (1) rather than undefined.
    val cborValue = (o as DecodedItem<*, *>?)?.decoded as ByteArray? ?: return 1


    // N1677 and N1818 must match exactly. Every version comparing at or above N1938 shares the
    // N1938 template, and anything else is reported as invalid type (1).
    val mapper = when {
      isoVersion == ISOVersion.N1677 -> buildN1677Template()
      isoVersion == ISOVersion.N1818 -> buildN1818Template()
      isoVersion >= ISOVersion.N1938 -> buildN1938Template()
      else -> return 1
    }

    return validateCbor(cborValue, mapper)
  }


}
