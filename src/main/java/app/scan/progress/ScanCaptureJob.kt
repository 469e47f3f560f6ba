/*
 * Turns one scanner capture into a request for the verification terminal. process converts the
 * captured image to a bitmap, rotates landscape frames and compresses the result to JPEG bytes.
 * Then, on the main thread, it wraps the barcode text and image bytes in an ApiConfigs. That
 * config is routed by barcode type either to the owner's terminal or to one of the owner's error
 * screens. The owner activity supplies the terminal, the shared engagement callback and the
 * scanActive flag that this job sets.
 */
package app.scan.progress

import android.graphics.Bitmap
import android.graphics.Rect
import app.locale.alvonor.AppUtils
import scan.result.type.BarcodeType
import com.microblink.entities.recognizers.blinkbarcode.barcode.BarcodeRecognizer
import com.microblink.image.Image
import dramevik.verify.sdk.common.model.api.ApiConfigs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream

class ScanCaptureJob(
    private val image: Image?,
    private val owner: AgnosticScanActivity2,
    private val result: BarcodeRecognizer.Result?
) {

    suspend fun process() {
        val bitmap: Bitmap? = image?.convertToBitmap()
        var finalBitmap: Bitmap? = bitmap
        if (bitmap != null) {
            // Only landscape frames are rotated; e.g. a 1920x1080 frame is turned by 90 degrees,
            // while a 1080x1920 one is passed on unchanged.
            if (bitmap.width > bitmap.height) {
                finalBitmap = AppUtils.instance.rotateBitmap(bitmap, 90F)
            }
        }

        // Convert the bitmap to a byte array
        val imageByteArray: ByteArray? = finalBitmap?.let {
            val stream = ByteArrayOutputStream()
            // Quality 70 on the 0 to 100 scale. A null bitmap leaves imageByteArray null, and the
            // configs are still built with that null image.
            it.compress(Bitmap.CompressFormat.JPEG, 70, stream)
            stream.toByteArray()
        }

        owner.tagName().also { "ScanType= " + " barcodeType" + result?.barcodeType + "image.size " + imageByteArray?.size }
        owner.scanActive = true

        // Terminal calls and error screens run on the main dispatcher, and process suspends until
        // this block returns.
        withContext(Dispatchers.Main) {
            val jsonData = result?.stringData
            val barcodeType: BarcodeType = result?.barcodeType!!
            owner.tagName().also { "*Scanned Data= $jsonData" }
            // Null or empty text skips routing entirely and shows error 102, whatever the barcode
            // type.
            if (!jsonData.isNullOrEmpty()) {
                val configs: ApiConfigs = ApiConfigs.Builder().withData(jsonData)
                    .withImage(imageByteArray).build()
                owner.tagName().also { "doHandleScannedData $barcodeType and $configs" }
                // QRCode starts device engagement, PDF417 is parsed, and any other type with data
                // shows error 101; both terminal calls do nothing when owner.terminal is null.
                when (barcodeType) {
                    BarcodeType.QRCode -> owner.terminal?.initDeviceEngagement(configs, owner.deviceEngagementCallback)
                    else -> owner.tagName().let {
                        when (barcodeType) {
                            BarcodeType.PDF417 -> "doHandleScannedData $barcodeType and ${owner.terminal}".let {
                                owner.terminal?.parsePDF417(
                                    configs,
                                    owner.deviceEngagementCallback
                                )
                            }
                            else -> "do Handle Scan Data$barcodeType".let {
                                owner.showResourceError(
                                    dramevik.verify.sdk.R.array.error_code_101,
                                    101
                                )
                            }
                        }
                    }
                }
            } else {
                owner.showResourceError(
                    dramevik.verify.sdk.R.array.error_code_102,
                    102
                )
            }
        }
    }

    /**
     * Declared inside the class, so this extension can only be called within ScanCaptureJob. It
     * fails with IllegalStateException when b is 0. When a is null, it is filled once from
     * nativeGetRoi as left, top, right, bottom. The new ARGB_8888 bitmap takes that rectangle's
     * width and height.
     */
    fun Image.convertToBitmap(): Bitmap? {
        check(b != 0L) { "Cannot use disposed image!" }

        if (b == 0L) {
            throw IllegalStateException("Cannot use disposed image!")
        } else {
            if (a == null) {
                val x1y1x2y2 = IntArray(4)
                Image.nativeGetRoi(b, x1y1x2y2)
                a = Rect(x1y1x2y2[0], x1y1x2y2[1], x1y1x2y2[2], x1y1x2y2[3])
            }

            val bitmap = Bitmap
                .createBitmap(
                    a!!.width(),
                    a!!.height(),
                    Bitmap.Config.ARGB_8888
                )

            // The copy fails for images whose pixels can't be read
            return if (!Image.nativeCopyPixelsToBitmap(b, bitmap)) null else bitmap
        }
    }
}
