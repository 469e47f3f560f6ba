/*
 * Wraps a bitmap as a response item whose JSON carries the image as Base64 text; asJson first
 * re-encodes the bitmap as a full-quality JPEG into base64, then hands off to the parent
 * serialization.
 */
package dramevik.verify.sdk.common.model.api

import android.graphics.Bitmap
import android.util.Base64
import com.google.gson.annotations.Expose
import dramevik.verify.sdk.common.model.ResponseItem
import java.io.ByteArrayOutputStream

data class Pdf417Result(@Expose(serialize = false) val bitmapImage: Bitmap?) : ResponseItem()
{
    @Expose(serialize = true)
    var base64 = ""

    override fun asJson(): String? {

        ByteArrayOutputStream().also{
            bitmapImage?.compress(Bitmap.CompressFormat.JPEG,100, it)
            val byteArray = it.toByteArray()

            // A null bitmap writes no bytes, so base64 becomes the {error} marker.
            base64 = if(byteArray.isNotEmpty())
                 Base64.encodeToString(byteArray,Base64.NO_WRAP)
            else
                "{error}"
        }

        return super.asJson()
    }
}
