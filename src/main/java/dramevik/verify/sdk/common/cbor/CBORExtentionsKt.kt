/*
 * Wraps the co.nstant.in CBOR library for use by the rest of the SDK. It decodes byte arrays into
 * top-level data items and encodes single items back. It tags items or raw bytes by changing the
 * item passed in, pulls typed values out with checked casts, and looks up map entries by string or
 * signed long key. The strict getters throw UnexpectedDataItemType or ExpectedKeyNotFound. The
 * *Value getters return null on a type mismatch. The hex helpers pass straight through to HexUtils
 * and map null to null.
 */
@file:JvmName("CBORExtentionsKt")

package dramevik.verify.sdk.common.cbor

import dramevik.verify.sdk.common.exception.VSDKException
import dramevik.verify.sdk.common.utils.HexUtils

import co.nstant.`in`.cbor.CborDecoder
import co.nstant.`in`.cbor.builder.AbstractBuilder
import co.nstant.`in`.cbor.model.Array
import co.nstant.`in`.cbor.model.ByteString
import co.nstant.`in`.cbor.model.DataItem
import co.nstant.`in`.cbor.model.MajorType
import co.nstant.`in`.cbor.model.NegativeInteger
import co.nstant.`in`.cbor.model.SimpleValue
import co.nstant.`in`.cbor.model.Tag
import co.nstant.`in`.cbor.model.UnicodeString
import co.nstant.`in`.cbor.model.UnsignedInteger

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.LinkedList

/**
 * Function to get CBOR decoded value
 */
internal fun ByteArray.getCborDecoded(): List<DataItem> {
    // Returns every top-level item in stream order, and empty input gives an empty list.
    try {
        val decoder = CborDecoder(ByteArrayInputStream(this))
        val cborObjectList = LinkedList<DataItem>()
        // Decode data items until the stream is exhausted
        while (true) {
            // decodeNext yields null once the stream is used up, which ends the loop; the bytes
            // 0x01 0x02 decode to two unsigned integers, 1 and 2.
            val item = decoder.decodeNext() ?: return cborObjectList
            cborObjectList.add(item)
        }
    } catch (cborException: co.nstant.`in`.cbor.CborException) {
        // Any decoding failure, whatever its cause, is reported as this one exception with code
        // 500, and the library exception is not attached.
        throw UnexpectedEndOfStream(500, "Invalid CBOR Encoded data ")
    }
}

/**
 * Writes the item, with any tags it carries, into a fresh buffer.
 */
internal fun DataItem.getCborEncoded(): ByteArray {
    with(ByteArrayOutputStream()) {

        co.nstant.`in`.cbor.CborEncoder(this).encode(this@getCborEncoded)

        return toByteArray()
    }
}

/**
 * Returns null instead of throwing when the index is past the end; with a list of size 1, index 1
 * gives null.
 */
internal fun List<DataItem>.getItem(index: Int): DataItem? {
    return if (isNotEmpty() && this.size > index) this[index] else null
}

/**
 * -1 means "no tag". The list only holds the receiver, so the same object is returned, and in the
 * tagged branch it is changed in place.
 */
internal fun DataItem.addTaggedValue(addTag: Long = -1L): DataItem {
    return if (addTag != -1L) {
        val cborObjectList = LinkedList<DataItem>()
        cborObjectList.add(this)
        var item: DataItem = cborObjectList.peekLast()
            ?: throw IllegalStateException("Can't add a tag before adding an item")
        // The tag goes on the innermost tag of the item
        while (true) {
            // Follows the chain of tags until it reaches one that has no tag, so tags already
            // present are kept and the new one is added after them.
            item = item.tag ?: break
        }
        item.setTag(Tag(addTag))
        cborObjectList.first()
    } else {
        val cborObjectList = LinkedList<DataItem>()
        cborObjectList.add(this)
        cborObjectList.first()
    }
}

/**
 * Function to wrap a CBOR Object in a tag 24 (encoded CBOR data item)
 */
internal fun DataItem?.addTaggedBstr(): DataItem? {
    // A null item gives null. Otherwise the item itself gets tag 24 at the end of its tag chain;
    // it is not re-encoded into a byte string first.
    if (this == null) return null
    val cborObjectList = LinkedList<DataItem>()
    cborObjectList.add(this)
    var item: DataItem = cborObjectList.peekLast()
        ?: throw IllegalStateException("Can't add a tag before adding an item")
    while (true) {
        item = item.tag ?: break
    }
    item.setTag(Tag(24L))
    return cborObjectList.first()
}

/**
 * Add CBOR tag to the CBOR Object
 */
internal fun DataItem.addTagWithValue(addTag: Long = -1L): DataItem {
    // In the -1 branch the loop walks the chain but sets nothing, so the item comes back
    // unchanged.
    return if (addTag != -1L) {
        val cborObjectList = LinkedList<DataItem>()
        cborObjectList.add(this)
        var item: DataItem = cborObjectList.peekLast()
            ?: throw IllegalStateException("Can't add a tag before adding an item")
        while (true) {
            item = item.tag ?: break
        }
        item.setTag(Tag(addTag))
        cborObjectList.first()
    } else {
        val cborObjectList = LinkedList<DataItem>()
        cborObjectList.add(this)
        var item: DataItem = cborObjectList.peekLast()
            ?: throw IllegalStateException("Can't add a tag before adding an item")
        while (true) {
            item = item.tag ?: break
        }
        cborObjectList.first()
    }
}


/**
 * Function to get Tag and Value
 */
internal fun DataItem.getTagWithValue(): Pair<Tag, ByteArray> {
    // The byte array is the encoding of the whole item, tag included. An untagged item is paired
    // with Tag(-1).
    if (this.hasTag())
        return Pair(this.tag, this.getCborEncoded())
    else
        return Pair(Tag(-1), this.getCborEncoded())
}

/**
 * Function to prepare CBORObject for Byte Value and add Tag
 */
internal fun ByteArray.addTagWithValue(addTag: Long = -1L): DataItem {
    // The ByteString is new and has no tag yet, so the loop stops at once and the tag is attached
    // directly to it.
    return if (addTag != -1L) {
        val cborObjectList = LinkedList<DataItem>()
        cborObjectList.add(ByteString(this))
        var item: DataItem = cborObjectList.peekLast()
            ?: throw IllegalStateException("Can't add a tag before adding an item")
        while (true) {
            item = item.tag ?: break
        }
        item.setTag(Tag(addTag))
        cborObjectList.first()
    } else {
        val cborObjectList = LinkedList<DataItem>()
        cborObjectList.add(ByteString(this))
        var item: DataItem = cborObjectList.peekLast()
            ?: throw IllegalStateException("Can't add a tag before adding an item")
        while (true) {
            item = item.tag ?: break
        }
        cborObjectList.first()
    }
}


/**
 * Function to verify and get Tagged value
 */
internal fun ByteString.getTaggedValue(): DataItem? {
    // Both branches decode the same bytes; the tag only changes the empty case, where the tag-24
    // branch throws NoSuchElementException from first() and the other returns null.
    return if (this.hasTag() && this.tag.value == 24L)
        this.bytes.getCborDecoded().first()
    else
        this.bytes.getCborDecoded().getItem(0)
}


/**
 * removeTag changes the receiver, so the caller's item has lost its tag after this call; the
 * result is the encoding without that tag.
 */
internal fun DataItem.getTaggedValue(): ByteArray {
    return if (this.hasTag()) {
        this.removeTag()
        this.getCborEncoded()
    } else this.getCborEncoded()
}

/**
 * Null input returns null without calling HexUtils.
 */
@Throws(VSDKException::class)
fun decodeHex(hex: String?): ByteArray? {
    return hex?.let {
        HexUtils.decodeHexString(it)
    }
}

fun encodeToHex(hex: ByteArray?): String? {
    return hex?.let {
        HexUtils.encodeHexString(it)
    }
}

/**
 * Same as [encodeToHex], for callers that use it on the bytes.
 */
@JvmName("encodeToHexOf")
fun ByteArray?.encodeToHex(): String? = encodeToHex(this)

/**
 * Function to add Tag and Value
 */
internal fun ByteArray.addTaggedValue(addTag: Long = -1L): DataItem {
    // Same as ByteArray.addTagWithValue: a new ByteString that gets the tag unless the argument is
    // -1.
    return if (addTag != -1L) {
        val cbor = LinkedList<DataItem>()
        cbor.add(ByteString(this))
        var item: DataItem = cbor.peekLast()
            ?: throw IllegalStateException("Can't add a tag before adding an item")
        while (true) {
            item = item.tag ?: break
        }
        item.setTag(Tag(addTag))
        return cbor.first()
    } else {
        val cborObjectList = LinkedList<DataItem>()
        cborObjectList.add(ByteString(this))
        cborObjectList.first()
    }
}

/**
 * Function to wrap a byte string in a tag 24 (encoded CBOR data item)
 */
internal fun ByteArray?.addTaggedBstr(): DataItem? {
    if (this == null) return null
    val cborObjectList = LinkedList<DataItem>()
    cborObjectList.add(ByteString(this))
    var item: DataItem = cborObjectList.peekLast()
        ?: throw IllegalStateException("Can't add a tag before adding an item")
    while (true) {
        item = item.tag ?: break
    }
    item.setTag(Tag(24L))
    return cborObjectList.first()
}

/**
 * Function to get Integer value from CBOR Object
 */
internal fun DataItem.getInt(): Int {
    // The value is a BigInteger, and toInt keeps only its low 32 bits, so values above
    // Int.MAX_VALUE come back wrapped. A NegativeInteger fails the cast.
    return cast<UnsignedInteger>(MajorType.UNSIGNED_INTEGER).value.toInt()
}

/**
 * Function to get Long value from CBOR Object
 */
internal fun DataItem?.getLong(): Long {
    // A null item gives 0, the same result as a stored 0.
    return if (this == null) 0L else cast<UnsignedInteger>(MajorType.UNSIGNED_INTEGER).value.toLong()

}

/**
 * Function to get String value from CBOR Object
 */
@Throws(UnexpectedDataItemType::class)
internal fun DataItem.getString(): String {
    return cast<UnicodeString>(MajorType.UNICODE_STRING).toString()
}

/**
 * reified lets the as? check test the real class; type is used only to build the error message.
 */
internal inline fun <reified T : DataItem> DataItem.cast(type: MajorType): T {
    return this as? T ?: throw UnexpectedDataItemType(type, this.majorType)
}

@Throws(UnexpectedDataItemType::class)
internal fun DataItem.toArray(): Array {
    return cast<Array>(MajorType.ARRAY)
}

@Throws(UnexpectedDataItemType::class)
internal fun DataItem.toMap(): co.nstant.`in`.cbor.model.Map {
    return cast<co.nstant.`in`.cbor.model.Map>(MajorType.MAP)
}

internal fun co.nstant.`in`.cbor.model.Map.toHashMap(): Map<DataItem, DataItem> {
    val map = hashMapOf<DataItem, DataItem>()
    // The !! holds because every key comes from this map. The result is a HashMap, so the CBOR
    // entry order is lost.
    keys.forEach { map[it] = this.get(it)!! }
    return map
}

/**
 * Function to get Byte Array from CBOR Object
 */
internal fun DataItem.getByteArray(): ByteArray {
    return cast<ByteString>(MajorType.BYTE_STRING).bytes
}

/**
 * Function to get Boolean value from CBOR Object
 */
internal fun DataItem.getBoolean(): Boolean {
    // Only the simple value true counts as true. Every other value is false.
    return cast<SimpleValue>(MajorType.SPECIAL) == SimpleValue.TRUE
}

//it can be of any type
internal fun co.nstant.`in`.cbor.model.Map.getOrNull(key: String): DataItem? {
    // The key is wrapped as a UnicodeString so that it matches the text keys of the CBOR map; a
    // missing key gives null.
    return this.get(UnicodeString(key))
}

//it can be of any type
@Throws(ExpectedKeyNotFound::class)
internal operator fun co.nstant.`in`.cbor.model.Map.get(key: String): DataItem {
    return getOrNull(key) ?: throw ExpectedKeyNotFound(this, key)
}

//it can be of any type
internal fun <T : AbstractBuilder<*>> co.nstant.`in`.cbor.builder.MapBuilder<T>.put(
    key: String,
    value: DataItem
): co.nstant.`in`.cbor.builder.MapBuilder<T> {
    put(UnicodeString(key), value)
    return this
}

internal fun co.nstant.`in`.cbor.model.Map.getOrNull(key: Long): DataItem? {
    // Signed keys are stored as two different CBOR types, so the sign picks the wrapper: 1 looks
    // up UnsignedInteger(1) and -1 looks up NegativeInteger(-1).
    return if (key >= 0) this.get(UnsignedInteger(key)) else this.get(NegativeInteger(key))
}

internal operator fun co.nstant.`in`.cbor.model.Map.get(key: Long): DataItem {
    return getOrNull(key) ?: throw ExpectedKeyNotFound(this, key.toString())
}

/**
 * Only unsigned integers match, so a NegativeInteger gives null.
 */
internal fun DataItem.getLongValue(): Long? {
    return if (this is UnsignedInteger) this.value.toLong() else null
}

internal fun DataItem.getStringValue(): String? {
    return if (this is UnicodeString) this.toString() else null
}

internal fun DataItem.getBooleanValue(): Boolean? {
    // The result comes from the text form of the simple value, and String.toBoolean gives true
    // only for "true", ignoring case. Any other kind of item gives null.
    return if (this is SimpleValue) this.toString().toBoolean() else null
}

internal fun DataItem.getByteStringValue(): ByteArray? {
    return if (this is ByteString) this.bytes else null
}
