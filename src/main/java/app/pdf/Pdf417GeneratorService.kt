/*
 * Renders a string into a PDF417 barcode bitmap on an AsyncService worker and hands the result to
 * the caller's SuccessCallback. execute reads the data from an ApiConfigs input and rejects empty
 * or "null" data with SDK error 106. Otherwise it encodes the data with ZXing, copies the bit
 * matrix into an ARGB bitmap and passes a Pdf417Result to onExecutionSuccess. Callbacks go through
 * the base class handler when one is set, otherwise they run on the current thread, and a result
 * or encoding error is then also reported to the base class. Cancellation is refused.
 */
package app.pdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import app.error.ErrorManager
import app.service.async.AsyncService
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import dramevik.verify.sdk.common.callback.SuccessCallback
import dramevik.verify.sdk.common.error.model.ErrorType
import dramevik.verify.sdk.common.error.model.IError
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.common.model.CancelReason
import dramevik.verify.sdk.common.model.ResponseItem
import dramevik.verify.sdk.common.model.api.ApiConfigs
import dramevik.verify.sdk.common.model.api.Pdf417Result

class Pdf417GeneratorService(val context: Context?, val callback: SuccessCallback<in ResponseItem>) : AsyncService<Any?, Any?>() {

    override fun execute(input: Any?) {
        // Input must be an ApiConfigs; any other type throws a ClassCastException before a
        // callback is reached.
        val apiConfigs = input as ApiConfigs
        VSDKLogger.dTiming("TransactionStart", "New transaction started: generatePDF417")
        // The literal text "null" is treated like empty data, so a stringified null value is
        // rejected with error 106 instead of being encoded.
        if (apiConfigs.getData().isEmpty() || apiConfigs.getData() == "null") {
            callback.onError(ErrorManager.buildErrorForType(ErrorType.SDK, 106, context))
            return
        }
        val barcodeEncoder = MultiFormatWriter()
        try {
            val bitMatrix = barcodeEncoder.encode(apiConfigs.getData(), BarcodeFormat.PDF_417, 400, 1000)
            val width = bitMatrix.width
            val height = bitMatrix.height
            // Row-major pixel buffer: black for set modules, white otherwise
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                val offset = y * width
                for (x in 0 until width) {
                    // Index is y * width + x; with a width of 400, module (3, 2) lands at 2 * 400
                    // + 3 = 803.
                    pixels[offset + x] = if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
                }
            }
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            VSDKLogger.dLog(getTAG(), ("barcode generated height, width " + bitmap.height + "," + bitmap.width))
            onExecutionSuccess(Pdf417Result(bitmap))
        } catch (error: WriterException) {
            error.printStackTrace()
            VSDKLogger.w(getTAG(), error)
            val customError = ErrorManager.buildErrorForType(ErrorType.SDK, 106, context)
            VSDKLogger.dTroubleshoot(getTAG(), "Transaction failed:" + customError?.errorCode)
            handler?.post { callback.onError(customError) } ?: callback.onError(customError)
            // super is called directly, so the override below, which would deliver the error to
            // the callback a second time, is not run.
            super.onExecutionError(customError)
        }
    }

    override fun onExecutionSuccess(result: Any?) {
        onExecutionSuccess(result as Pdf417Result?)
    }

    fun onExecutionSuccess(result: Pdf417Result?) {
        VSDKLogger.dTiming("TransactionComplete", getTAG() + ":Transaction completed successfully")
        // A null result delivers nothing to the callback and nothing to the base class.
        result?.let { res ->
            handler?.post { callback.onSuccess(res) } ?: callback.onSuccess(res)
            super.onExecutionSuccess(res)
        }
    }

    override fun cancelExecution(cancelreason: CancelReason?): Boolean {
        return false
    }

    override fun getTAG(): String = "PDF417GeneratorService"

    override fun onExecutionError(error: IError?) {
        VSDKLogger.dTroubleshoot(getTAG(), "Transaction failed:" + error?.errorCode)
        handler?.post { callback.onError(error) } ?: callback.onError(error)
        super.onExecutionError(error)
    }

}
