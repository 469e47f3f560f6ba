/*
 * Parses a compact-mode QR payload from ApiConfigs, checks it and finishes through callbacks
 * rather than through the return value. doExecute keeps the configs in configsRef, and doDecode
 * and doParse run DeviceEngagementDecoder and CqrParser. onComplete then sets verificationStatus,
 * adds a cropped portrait and starts BioMatchHelper with configsRef's image bytes. The caller gets
 * the final model through onSuccess or onError, sent by BioMatchCallback or failWithError. execute
 * returns resultModel before bio matching has reported back.
 */
package app.compact

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import app.cqr.parse.CqrParser
import app.engagement.decoder.DeviceEngagementDecoder
import app.error.ErrorManager
import app.verify.mso.CqrSecurityVerifier
import dramevik.verify.sdk.biosdk.BioMatchHelper
import dramevik.verify.sdk.common.callback.SuccessCallback
import dramevik.verify.sdk.common.error.model.ErrorType
import dramevik.verify.sdk.common.error.model.IError
import dramevik.verify.sdk.common.error.model.VSDKError
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.common.model.api.ApiConfigs
import dramevik.verify.sdk.compact.model.BioTemplateAuth
import dramevik.verify.sdk.compact.model.OIDLDataModel
import dramevik.verify.sdk.config.ISOVersion
import dramevik.verify.sdk.datatransfer.response.model.IssuerSignedItem
import dramevik.verify.sdk.terminal.IDVerifyTerminal
import dramevik.verify.sdk.versionmodel.base.AbstractParserExecutor
import dramevik.verify.sdk.versionmodel.base.IDecoder
import dramevik.verify.sdk.versionmodel.base.IParser
import dramevik.verify.sdk.versionmodel.model.DecodedItem
import java.io.ByteArrayOutputStream

/**
 * An executor extension containing custom methods for compact mode QR parsing
 */
internal class CompactQRExecutor<T> : AbstractParserExecutor<ApiConfigs, String, ByteArray, T>() {

    /**
     * Set in doExecute and read by addPortrait and onComplete, so it is null until doExecute has
     * run.
     */
    private var configsRef: ApiConfigs? = null

    override fun tagName() = "CompactQRExecutor"

    /**
     * Adds the portrait, cropped from the configured image, to the decoded data
     */
    private fun addPortrait(parsedModel: OIDLDataModel?) {
        try {
            // When the bytes are absent or cannot be decoded, bitmap.width below throws, the catch
            // logs it, and the model gets no portrait.
            val bitmapImage = configsRef?.imageBytes as? ByteArray
            val bitmap =
                BitmapFactory.decodeByteArray(bitmapImage, 0, bitmapImage?.size ?: 0)

            val landscape: Boolean = bitmap.width > bitmap.height
            val matrix = Matrix()
            matrix.postRotate(0f)
            val xOffset: Int
            val yOffset: Int
            val width: Int
            val height: Int
            // Crops a square whose side is the shorter edge minus 40, starting at (40,40). For
            // 640x480 the side is 480-40=440, so rows 40 to 480 fit exactly. For 480x640 the side
            // is also 440.
            if (landscape) {
                xOffset = 40
                yOffset = 40
                width = bitmap.height - xOffset
                height = width
            } else {
                yOffset = 40
                xOffset = 40
                height = bitmap.width - yOffset
                width = height
            }

            val resizedBitmap = Bitmap.createBitmap(
                bitmap,
                xOffset,
                yOffset,
                width,
                height,
                matrix,
                true
            )
            val bos = ByteArrayOutputStream()
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos)
            val bitmapdata = bos.toByteArray()
            val portraitEntry =
                IssuerSignedItem(digestID = 0, dataElementIdentifier = "portrait", dataElementRawValue = bitmapdata)
            // Keyed by digestID 0, so it replaces any item already stored under 0.
            parsedModel?.payload?.issuerSignedItems?.put(portraitEntry.digestID, portraitEntry)
        } catch (e: Exception) {
            VSDKLogger.dTroubleshoot(
                actionId = "CompactQRExecutor",
                message = "Bitmap must not be null ${e.message}",
                e = e
            )
        }
    }

    override fun loadDecoder() = DeviceEngagementDecoder()

    /**
     * Both branches return CqrParser.
     */
    override fun loadParser() = when (isoVersion()) {
        ISOVersion.N1818 -> CqrParser()
        else -> CqrParser()
    }
    override fun isReadable() = resultModel != null
    /**
     * onComplete runs straight after parsing. The returned value is the model as it stands, and
     * bio auth is added later through the callback.
     */
    override fun execute(input: ApiConfigs?): T? {
        super.execute(input)
        onComplete()
        return resultModel as? T
    }

    /**
     * A null input passes null data to the decoder.
     */
    override fun doDecode(input: ApiConfigs?): DecodedItem<String, ByteArray> {
        val apiConfigs = input as ApiConfigs?
        return getDecoder().decode(apiConfigs?.data) as DecodedItem<String, ByteArray>
    }

    override fun doParse(decoded: DecodedItem<String, ByteArray>?): T {
        return getParser().parse(decoded)
    }

    override fun doExecute(input: ApiConfigs?): T {
        val apiConfigs = (input as ApiConfigs?)
        VSDKLogger.dTroubleshoot(actionId = tagName(), message = "Start parsing compact mode QR code")
        configsRef = apiConfigs
        return super.doExecute(input)
    }

    override fun onComplete() {
        /*
         * We will check the facial image, then once bio auth is verified, send back to caller.
         */
        try {
            @Suppress("UNCHECKED_CAST") val parsedModel =
                resultModel as? OIDLDataModel
            // Verification runs before addPortrait inserts the cropped image.
            parsedModel?.verificationStatus = CqrSecurityVerifier(parsedModel, context).verify()
            addPortrait(parsedModel)
            val configs = IDVerifyTerminal.sConfigs.licenseInfo
            // With no context, error 124 is reported and no bio match starts, although
            // verification and the portrait step have already run.
            if (context == null) {
                VSDKLogger.dTroubleshoot(actionId = tagName(), message = "context is null;; return with error")
                failWithError()
                return
            }
            // Matching uses the full configured image, not the cropped portrait. When the model
            // has no docType, it gets an empty string.
            BioMatchHelper(context,
                            parsedModel?.portraitDescriptor(),
                            parsedModel?.issuerSigned?.docType ?: "",
                            configs, BioMatchCallback(parsedModel, this as CompactQRExecutor<Any?>)).match(configsRef?.imageBytes)
        } catch (e: Exception) {
            // Any exception from verification, cropping setup or starting the match ends in error
            // 124.
            VSDKLogger.dTroubleshoot(actionId = tagName(), message = e.message, e = e)
            failWithError()
        }
    }

    /**
     * Provides a way to abstract away from callback duty
     */
    private class BioMatchCallback(private val parsedModel: OIDLDataModel?,
                                   private val executor: CompactQRExecutor<Any?>): SuccessCallback<BioTemplateAuth> {
        override fun onSuccess(model: BioTemplateAuth?) {
            val bioAuth = model as BioTemplateAuth?
            parsedModel?.verificationStatus?.bioAuth = bioAuth
            VSDKLogger.dLog(executor.tagName(), "parsedModel?.verificationStatus=${parsedModel?.verificationStatus}")
            executor.onSuccess(executor.resultModel)
        }

        override fun onError(error: IError?) {
            VSDKLogger.dLog(executor.tagName(), "Error in onError, $error")
            // The error code is mapped as an SDK-type error. ErrorManager returns null when
            // context is null, and then a generic 500 error is sent.
            if (error != null) {
                executor.onError(ErrorManager.buildErrorForType(ErrorType.SDK, error.errorCode,
                    executor.context) ?: VSDKError(500, "Generic Error"))
            } else {
                // A null error is treated as a successful match.
                executor.onSuccess(executor.resultModel)
            }
        }
    }

    /**
     * Wrap the failure call within a function for automated sending of error
     * @param code Code to send of the error
     */
    private fun failWithError(code: Int = 124) {
        // Without a context, buildErrorForType gives null, so the caller receives VSDKError 500
        // instead of the coded error.
        onError(ErrorManager.buildErrorForType(ErrorType.SDK, code, context) ?: VSDKError(500, "Generic Error"))
    }
}
