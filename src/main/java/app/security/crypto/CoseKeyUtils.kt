/*
 * Converts a CBOR map holding a COSE key into a COSEKey. Integer label 1 is read into kty, -1 into
 * crv, and -2 and -3 into the x and y byte strings; absent labels keep the defaults kty 2 and crv
 * 1. A COSEKey is returned only when both coordinates are present, otherwise the result is null.
 */
package app.security.crypto

import co.nstant.`in`.cbor.model.ByteString
import co.nstant.`in`.cbor.model.Map
import co.nstant.`in`.cbor.model.NegativeInteger
import co.nstant.`in`.cbor.model.UnsignedInteger
import dramevik.verify.sdk.common.cbor.encodeToHex
import dramevik.verify.sdk.common.cbor.getCborEncoded
import dramevik.verify.sdk.common.logger.LogType
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.common.utils.HexUtils
import dramevik.verify.sdk.security.model.COSEKey

object CoseKeyUtils {
    fun toCoseKey(coskeyMap: Map): COSEKey? {
        var kty = 2
        VSDKLogger.dLog("devicekey2", encodeToHex(coskeyMap.getCborEncoded()) + "}", LogType.RESERVED)

        if (coskeyMap.keys.contains(UnsignedInteger(1))) {
            val lab: UnsignedInteger = UnsignedInteger(1)
            // The value is converted through its text form, so a non-integer item throws
            // NumberFormatException.
            kty = coskeyMap.get(lab).toString().toInt()
        }
        var crv = 1 //Default
        if (coskeyMap.keys.contains(NegativeInteger(-1))) {
            val lab: NegativeInteger = NegativeInteger(-1)
            crv = coskeyMap.get(lab).toString().toInt()
        }
        var keyX: ByteArray? = null
        if (coskeyMap.keys.contains(NegativeInteger(-2))) {
            val lab: NegativeInteger = NegativeInteger(-2)
            // A value under this label that is not a ByteString throws ClassCastException rather
            // than returning null.
            keyX = (coskeyMap.get(lab) as ByteString).bytes
            VSDKLogger.dLog("COSEKeyUtils", "keyX### " + HexUtils.encodeHexString(keyX), LogType.RESERVED)
        }

        var keyY: ByteArray? = null
        if (coskeyMap.keys.contains(NegativeInteger(-3))) {
            val lab: NegativeInteger = NegativeInteger(-3)
            keyY = (coskeyMap.get(lab) as ByteString).bytes
            VSDKLogger.dLog("COSEKeyUtils", "keyY### " + HexUtils.encodeHexString(keyY), LogType.RESERVED)
        }
        if (keyX != null && keyY != null) {
            return COSEKey(crv, kty, keyX, keyY)
        }
        return null
    }
}
