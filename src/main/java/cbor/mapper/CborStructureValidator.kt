package cbor.mapper

import dramevik.verify.sdk.common.cbor.addTaggedBstr
import dramevik.verify.sdk.common.cbor.getCborDecoded
import dramevik.verify.sdk.common.cbor.getItem
import dramevik.verify.sdk.common.cbor.toHashMap
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.config.ISOVersion
import dramevik.verify.sdk.versionmodel.base.IValidatable
import dramevik.verify.sdk.versionmodel.model.DecodedItem
import `j2$e`.a.a.a
import `j2$e`.a.a.h.c
import `j2$e`.a.a.h.e
import `j2$e`.a.a.h.f
import `j2$e`.a.a.h.k
import `j2$e`.a.a.h.u
import `j2$e`.a.a.h.v

// Result codes: 0 = valid, 1 = invalid type, 2 = invalid size, 3 = undefined
class CborStructureValidator(val isoVersion : ISOVersion) : IValidatable {
  private val logTag = "DEInputValidator"

  /* Basic Mapper building blocks */
  private val zeroValue = v(0)
  private val oneValue = v(1)
  private val twoValue = v(2)
  private val threeValue = v(3)
  private val taggedEmptyBstr = ByteArray(0).addTaggedBstr()
  private val tstrItem = u("tstr")
  private val taggedBstrArray = a()
                  .b().
                          c(oneValue).c(taggedEmptyBstr).h().b.first()
  private val nestedPairArray = a()
                  .b().f().
                          c(zeroValue).
                          c(zeroValue).g().a.h().h().b.first()

  //-----------------------------------------------------------------//
  // Map Core Methods
  //-----------------------------------------------------------------//

  // match an array item against its mapper
  // returns 0 = valid, 1 = invalid type, 2 = invalid size, 3 = undefined
  private fun matchArray(item: c, mapper: f): Int {

    if (mapper !is c)
      return 1
    val mapperItem = mapper

    if (mapperItem.d.size ==0) { // an empty mapper array only checks the major type
      return if (item.a_5 == mapperItem.a_5) 0 else 1
    }
    // An empty item against a non-empty mapper gives 3 (undefined), not 2 (size).
    if (item.d.isEmpty())
      return 3

    // else iterates and match items in both mappers
    var retValue = 0
    for ((iIndex, i) in item.d.withIndex()) {
      val mapperItem1 = mapperItem.d.getItem(iIndex)
              ?: //return validated, as data missing from second mapper item
              return 0

      // if item is map or array, recursively evaluate it as this
      if (i is c) {
        retValue = matchArray(i, mapperItem1)
      }
      if (i is k) {
        retValue = matchMapValues(i, mapperItem1)
      }
      // Even after a nested match, the element's own a_5 must equal the mapper's. A mismatch
      // returns 1 at once.
      if (i.a_5 != mapperItem1.a_5){
        return 1
      }
    }

    return retValue
  }

  private fun matchMap(deItem: k, mapperItem: f): Int {
    val mapper = (mapperItem as? k)
    // An empty map gives 2 (invalid size), while an empty array gives 3 (undefined).
    if (deItem.toHashMap().isEmpty()) {
      return 2
    }
    var retValue = 0
    for((iIndex, i) in deItem.e.withIndex()) {
      // Mapper entries are looked up by the data's key, so key order in the mapper does not
      // matter.
      val mapperItem1 : f = mapper?.c(i)
              ?: // key missing from the mapper
              return 0
      val itemData = deItem.c(i)
      VSDKLogger.dLog(logTag, "mapperItem ${mapperItem1} , itemData=$itemData")
      if (itemData is c) {
        retValue = matchArray(itemData, mapperItem1)
      }
      if (itemData is k) {
        retValue = matchMapValues(itemData, mapperItem1)
      }

      if (mapperItem1.a_5 != itemData.a_5){
        return 1
      }
    }

    return retValue
  }

  private fun validateCbor(bs: ByteArray, mapper: f): Int {
    VSDKLogger.dLog(logTag, "mapper=" + mapper)
    val decodedItem = bs.getCborDecoded().first()
    // Only the first top-level item of the decoded bytes is compared. Any trailing items are never
    // looked at.
    if (mapper.a_5 != decodedItem?.a_5) { // if datatype mismatch, no need to go further deep
      return 1
    }
    // selectedMapper is the mapper itself when it is a c or a k, and null otherwise.
    var selectedMapper: e? = mapper as? c ?: mapper as? k
    var retValue = 0
    if (selectedMapper is k) {//map
      if (decodedItem is k) retValue = matchMap(decodedItem, mapper)
    } else if (selectedMapper is c) {//array
      if (decodedItem == null) return 0
      if(decodedItem is c) retValue = decodedItem.matchArray(selectedMapper)
      if (decodedItem is k) retValue = matchMap(decodedItem, mapper)

    } else { //catch all
      VSDKLogger.d(logTag, "do nothing..return value of status..")
    }
    return retValue
  }

  /**
   * With a null itemMapper, the first element ends the check with 0.
   */
  private fun c.matchArray(itemMapper: c?): Int {
    if(this.d.isEmpty())
      return 3
    var retValue = 0
    for ((iIndex, i) in  this.d.withIndex()) {
      val mapperItem1: f? = itemMapper?.d?.getItem(iIndex)
      if (mapperItem1 == null)
        return 0
      if (i is c) {
        retValue = matchArray(i, mapperItem1)
      }
      if (i is k) {
        retValue = matchMapValues(i, mapperItem1)
      }

      if (mapperItem1.a_5 != i.a_5) {
        return 1
      }
    }
    return retValue
  }


  //-----------------------------------------------------------------//
  // CBOR PARSING + VALIDATIONS MODULE //
  //-----------------------------------------------------------------//

  private fun buildN1677Template(): f {
    val mapItem = a()
            .b() // outer array
            .c(zeroValue)
            .f() // nested array
            .g().a
            .c(zeroValue)
            .h()
            .f() // array of pairs
            .f() // first pair
            .c(zeroValue)
            .c(zeroValue)
            .apply { this.b.d.add(k()) } // empty map
            .h()
            .f() // second pair
            .c(zeroValue)
            .c(zeroValue)
            .apply { this.b.d.add(k()) } // empty map
            .h()
            .f() // third pair
            .c(zeroValue)
            .c(zeroValue)
            .apply { this.b.d.add(k()) } // empty map
            .h()
            .h() // end array of pairs
            .g().a
            .h() // end outer array
            .b

    return mapItem.first()
  }
  private fun buildN1938Template(): f {//only map
    val arrayItem = a()
            .c()
            .d(zeroValue, tstrItem)
            .d(oneValue, taggedBstrArray)
            .d(twoValue, nestedPairArray)
            .a
            .b

    return arrayItem.first()
  }

  private fun buildN1818Template() : f {
    // Build the byte data to be used a mapper.
    val b = a()
            .b() // outer array
            .c(tstrItem)
            .f() // nested array
            .c(zeroValue)
            .c(taggedEmptyBstr)
            .h()
            .f() // array of pairs
            .f() // first pair
            .c(zeroValue)
            .c(zeroValue)
            .apply { this.b.d.add(k()) } // empty map
            .h()
            .f() // second pair
            .c(zeroValue)
            .c(zeroValue)
            .apply { this.b.d.add(k()) } // empty map
            .h()
            .f() // third pair
            .c(zeroValue)
            .c(zeroValue)
            .apply { this.b.d.add(k()) } // empty map
            .h()
            .h() // end array of pairs
            .g().a
            .f() // empty array
            .h()
            .g().a
            .h() // end outer array
            .b
    return b.first()

  }

  //-----------------------------------------------------------------//
  // MAJOR VALIDATION CBOR DATAMODEL GOES HERE FOR ISO REVISIONS
  //-----------------------------------------------------------------//
  fun matchMapValues(itemData: k, mapperItem1 : f) : Int {
    if(mapperItem1 !is k)
        return 1
    // The deep check runs only when the key counts are equal. Entries are then paired by position
    // through elementAt, so the order of d() matters.
    if(mapperItem1.d().size != itemData.d().size) //retrictive mapper, per keysize basis
      return if (itemData.a_5 == mapperItem1.a_5) 0 else 1
    var retValue = 0
    for((iIndex, i) in itemData.d().withIndex()) {
      val m1Item : f = mapperItem1.d().elementAt(iIndex) ?: return 0
      if (i is k) {
        retValue = matchMapValues(i, m1Item)
      }
      if (i is c) {
        retValue = matchArray(i, m1Item)
      }
      if (m1Item.a_5 != i.a_5)
        return 1
    }
    return retValue
  }

  override fun validate(o: Any?): Int {
    // A null item or a null decoded payload is reported as invalid type (1) rather than undefined.
    val cborValue = (o as DecodedItem?)?.decoded as ByteArray? ?: return 1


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
