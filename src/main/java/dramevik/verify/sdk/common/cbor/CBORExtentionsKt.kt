@file:JvmName("CBORExtentionsKt")

package dramevik.verify.sdk.common.cbor

import dramevik.verify.sdk.common.exception.VSDKException
import dramevik.verify.sdk.common.utils.HexUtils

import `j2$e`.a.a.b_2
import `j2$e`.a.a.e.a
import `j2$e`.a.a.h.c
import `j2$e`.a.a.h.d
import `j2$e`.a.a.h.f
import `j2$e`.a.a.h.j
import `j2$e`.a.a.h.l
import `j2$e`.a.a.h.o
import `j2$e`.a.a.h.t
import `j2$e`.a.a.h.u
import `j2$e`.a.a.h.v

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.LinkedList

/**
 * Function to get CBOR decoded value
 */
internal fun ByteArray.getCborDecoded(): List<f> {
    try {
        val decoder = b_2(ByteArrayInputStream(this))
        decoder.b(1024)
        val cborObjectList = LinkedList<f>()
        // Decode data items until the stream is exhausted
        while (true) {
            // A null from decoder.a() ends decoding and returns every item read so far, in stream
            // order.
            val item = decoder.a() ?: return cborObjectList
            cborObjectList.add(item)
        }
    } catch (cborException: `j2$e`.a.a.d) {
        // Any decoder error is reported as UnexpectedEndOfStream, whatever the actual cause.
        throw UnexpectedEndOfStream(message = "Invalid CBOR Encoded data ")
    }
}

internal fun f.getCborEncoded(): ByteArray {
    with(ByteArrayOutputStream()) {

        // A fresh stream is used on each call, so the returned bytes hold only this item's
        // encoding.
        `j2$e`.a.a.c(this).a(this@getCborEncoded)

        return toByteArray()
    }
}

internal fun List<f>.getItem(index: Int): f? {
    // Returns null for an index at or past the end. With two items, index 2 gives null.
    return if (isNotEmpty() && this.size > index) this[index] else null
}

internal fun f.addTaggedValue(addTag: Long = -1L): f {
    // The default of -1 means no tag is added and the item is returned as given.
    return if (addTag != -1L) {
        val cborObjectList = LinkedList<f>()
        cborObjectList.add(this)
        var item: f = cborObjectList.peekLast()
            ?: throw IllegalStateException("Can't add a tag before adding an item")
        // The tag goes on the innermost tag of the item
        while (true) {
            item = item.b ?: break
        }
        item.b(addTag)
        cborObjectList.first()
    } else {
        val cborObjectList = LinkedList<f>()
        cborObjectList.add(this)
        cborObjectList.first()
    }
}

/**
 * Function to wrap a CBOR Object in a tag 24 (encoded CBOR data item)
 */
internal fun f?.addTaggedBstr(): f? {
    // Null input gives null, and no item is built.
    if (this == null) return null
    val cborObjectList = LinkedList<f>()
    cborObjectList.add(this)
    var item: f = cborObjectList.peekLast()
        ?: throw IllegalStateException("Can't add a tag before adding an item")
    while (true) {
        item = item.b ?: break
    }
    item.b(24L)
    return cborObjectList.first()
}

/**
 * Add CBOR tag to the CBOR Object
 */
internal fun f.addTagWithValue(addTag: Long = -1L): f {
    return if (addTag != -1L) {
        val cborObjectList = LinkedList<f>()
        cborObjectList.add(this)
        var item: f = cborObjectList.peekLast()
            ?: throw IllegalStateException("Can't add a tag before adding an item")
        while (true) {
            item = item.b ?: break
        }
        item.b(addTag)
        cborObjectList.first()
    } else {
        val cborObjectList = LinkedList<f>()
        cborObjectList.add(this)
        var item: f = cborObjectList.peekLast()
            ?: throw IllegalStateException("Can't add a tag before adding an item")
        while (true) {
            item = item.b ?: break
        }
        item.b(addTag)
        cborObjectList.first()
    }
}


/**
 * Function to get Tag and Value
 */
internal fun f.getTagWithValue(): Pair<t, ByteArray> {
    if (this.a())
        // A tag of -1 marks an untagged item. The bytes are the full encoding in both cases.
        return Pair(this.b, this.getCborEncoded())
    else
        return Pair(t(-1), this.getCborEncoded())
}

/**
 * Function to prepare CBORObject for Byte Value and add Tag
 */
internal fun ByteArray.addTagWithValue(addTag: Long = -1L): f {
    return if (addTag != -1L) {
        val cborObjectList = LinkedList<f>()
        cborObjectList.add(d(this))
        var item: f = cborObjectList.peekLast()
            ?: throw IllegalStateException("Can't add a tag before adding an item")
        while (true) {
            item = item.b ?: break
        }
        item.b(addTag)
        cborObjectList.first()
    } else {
        val cborObjectList = LinkedList<f>()
        cborObjectList.add(d(this))
        var item: f = cborObjectList.peekLast()
            ?: throw IllegalStateException("Can't add a tag before adding an item")
        while (true) {
            item = item.b ?: break
        }
        item.b(addTag)
        cborObjectList.first()
    }
}


/**
 * Function to verify and get Tagged value
 */
internal fun d.getTaggedValue(): f? {
    // When the tag is 24, an empty decode makes first() throw NoSuchElementException. Otherwise
    // getItem(0) yields null.
    return if (this.a() && this.b.c == 24L)
        this.c().getCborDecoded().first()
    else
        this.c().getCborDecoded().getItem(0)
}


internal fun f.getTaggedValue(): ByteArray {
    return if (this.a()) {
        // Clearing b changes the receiver itself, so the caller's item is untagged after this
        // call.
        this.b = null
        this.getCborEncoded()
    } else this.getCborEncoded()
}

@Throws(VSDKException::class)
fun decodeHex(hex: String?): ByteArray? {
    // Null input gives null without calling HexUtils.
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
 * Function to add Tag and Value
 */
internal fun ByteArray.addTaggedValue(addTag: Long = -1L): f {
    return if (addTag != -1L) {
        val cbor = LinkedList<f>()
        cbor.add(d(this))
        var item: f = cbor.peekLast()
            ?: throw IllegalStateException("Can't add a tag before adding an item")
        while (true) {
            item = item.b ?: break
        }
        item.b(addTag)
        return cbor.first()
    } else {
        val cborObjectList = LinkedList<f>()
        cborObjectList.add(d(this))
        cborObjectList.first()
    }
}

/**
 * Function to wrap a byte string in a tag 24 (encoded CBOR data item)
 */
internal fun ByteArray?.addTaggedBstr(): f? {
    if (this == null) return null
    val cborObjectList = LinkedList<f>()
    cborObjectList.add(d(this))
    var item: f = cborObjectList.peekLast()
        ?: throw IllegalStateException("Can't add a tag before adding an item")
    while (true) {
        item = item.b ?: break
    }
    item.b(24L)
    return cborObjectList.first()
}

/**
 * Function to get Integer value from CBOR Object
 */
internal fun f.getInt(): Int {
    return cast<v>(j.UNSIGNED_INTEGER).c.toInt()
}

/**
 * Function to get Long value from CBOR Object
 */
internal fun f?.getLong(): Long {
    // A null item reads as 0, so a missing value and a zero look the same.
    return if (this == null) 0L else cast<v>(j.UNSIGNED_INTEGER).c.toLong()

}

/**
 * Function to get String value from CBOR Object
 */
@Throws(UnexpectedDataItemType::class)
internal fun f.getString(): String {
    return cast<u>(j.UNICODE_STRING).toString()
}

internal inline fun <reified T : f> f.cast(type: j): T {
    return T::class.java.cast(this) ?: throw UnexpectedDataItemType(type, this.a_5)
}

@Throws(UnexpectedDataItemType::class)
internal fun f.toArray(): c {
    return cast<c>(j.ARRAY)
}

@Throws(UnexpectedDataItemType::class)
internal fun f.toMap(): `j2$e`.a.a.h.k {
    return cast<`j2$e`.a.a.h.k>(j.MAP)
}

internal fun `j2$e`.a.a.h.k.toHashMap(): Map<f, f> {
    val map = hashMapOf<f, f>()
    e.forEach { map[it] = this.d[it]!! }
    return map
}

/**
 * Function to get Byte Array from CBOR Object
 */
internal fun f.getByteArray(): ByteArray {
    return cast<d>(j.BYTE_STRING).c()
}

/**
 * Function to get Boolean value from CBOR Object
 */
internal fun f.getBoolean(): Boolean {
    // Only an f value of 1 counts as true. Every other value is false.
    return cast<o>(j.SPECIAL).f == 1
}

//it can be of any type
internal fun `j2$e`.a.a.h.k.getOrNull(key: String): f? {
    return this.d[u(key)]
}

//it can be of any type
@Throws(ExpectedKeyNotFound::class)
internal operator fun `j2$e`.a.a.h.k.get(key: String): f {
    return getOrNull(key) ?: throw ExpectedKeyNotFound(this, key)
}

//it can be of any type
internal fun <T : a<*>> `j2$e`.a.a.e.c<T>.put(
    key: String,
    value: f
): `j2$e`.a.a.e.c<T> {
    // The key is wrapped as u, the same type getOrNull(String) looks up. Returning this lets calls
    // be chained.
    d(u(key), value)
    return this
}

internal fun `j2$e`.a.a.h.k.getOrNull(key: Long): f? {
    // The sign picks the key type, so 5 looks up v(5) and -2 looks up l(-2). A key stored under
    // the other type will not match.
    return if (key >= 0) this.d[v(key)] else this.d[l(key)]
}

internal operator fun `j2$e`.a.a.h.k.get(key: Long): f {
    return getOrNull(key) ?: throw ExpectedKeyNotFound(this, key.toString())
}

internal fun f.getLongValue(): Long? {
    return if (this is v) this.c.toLong() else null
}

internal fun f.getStringValue(): String? {
    return if (this is u) this.toString() else null
}

internal fun f.getBooleanValue(): Boolean? {
    // String.toBoolean is true only for "true", ignoring case, so any other text gives false
    // rather than null.
    return if (this is o) this.toString().toBoolean() else null
}

internal fun f.getByteStringValue(): ByteArray? {
    return if (this is d) this.c() else null
}
