/*
 * Wraps a Java EC key pair with COSE key type and curve numbers and exposes raw coordinate bytes;
 * toCOSEKeyCbor turns kty, curvId and length-adjusted x and y into a CBOR map.
 */
package dramevik.verify.sdk.security.model

import co.nstant.`in`.cbor.CborBuilder
import co.nstant.`in`.cbor.model.DataItem
import app.security.crypto.EcPointCodec
import java.security.interfaces.ECPrivateKey
import java.security.interfaces.ECPublicKey
import java.util.LinkedList

data class ECKeyPair(
  val privateKey: ECPrivateKey,
  val publicKey: ECPublicKey,
  val kty: Int? = 2,
  val curvId: Int? = 1
) {

  /**
   * BigInteger.toByteArray is minimal two's complement, so a sign byte may appear or leading zeros
   * vanish.
   */
  val x: ByteArray get() = publicKey.w.affineX.toByteArray()
  val y: ByteArray get() = publicKey.w.affineY.toByteArray()
  val s: ByteArray get() = privateKey.s.toByteArray()

  val bsi: ByteArray get() = EcPointCodec.encodeUncompressedPoint(x, y)

  // Coordinates are normalised to the curve's field size: a missing leading
  // zero byte is added, a sign byte from BigInteger is stripped.
  val toCOSEKeyCbor: DataItem
    get() {
      // A null kty or curvId makes !! throw NullPointerException.
      val cborMap = CborBuilder().addMap()
      /* 1 */ cborMap.put(1L, kty!!.toLong())
      /* -1 */ cborMap.put(-1L, curvId!!.toLong())
      var x = x
      // Example: a 33-byte x starting with 0 is cut to 32; a 31-byte x is padded to 32.
      x = when {
        (x.size == 31 || x.size == 47 || x.size == 65) ->
          byteArrayOf(0) + x

        (x.size == 33 || x.size == 49) && x[0] == 0.toByte() ->
          x.copyOfRange(1, x.size)

        // Two zero bytes turn 64 into 66 and 46 into 48.
        x.size == 64 || x.size == 46 ->
          byteArrayOf(0, 0) + x

        else -> x
      }
      /* -2 */ cborMap.put(-2L, x)

      var y = y
      y =
        when {
          (y.size == 31 || y.size == 47 || y.size == 65) ->
            byteArrayOf(0) + y

          (y.size == 33 || y.size == 49) && y[0] == 0.toByte() ->
            y.copyOfRange(1, y.size)

          y.size == 64 || y.size == 46 ->
            byteArrayOf(0, 0) + y

          else -> y
        }
      /* -3 */ cborMap.put(-3L, y)
      val linkedList: List<DataItem> = cborMap.end().build()
      return linkedList.first()
    }
}
