/*
 * Compares a reference face image with the portrait descriptor's stored face template and reports
 * a BioTemplateAuth through the supplied callback. match stores the image and starts a chain of
 * asynchronous steps: a licence check through LKMSManager, creation of a matcher handler,
 * conversion of encoded bytes to a MorphoImage when needed, then template detection and
 * authentication. Intermediate results live in the isFaceDetected, score and status fields.
 * makeBioAuthStatus snapshots those fields whenever a step ends the chain, so most failures still
 * arrive as onSuccess carrying default values. Only a failed image conversion reports through
 * onError.
 */
package dramevik.verify.sdk.biosdk

import android.content.Context
import android.graphics.BitmapFactory

import com.jalravik.mph_bio_sdk.android.sdk.BioSdk
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.BioMatcherSettings
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBioMatcherHandler
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.async.BioMatcherAsyncCallbacks
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.AuthenticationOptions
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.BiometricCandidate
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.BiometricReference
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.DetectBiometricsOptions
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.MorphoTemplate
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.AuthenticationStatus
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.MorphoImage
import com.jalravik.mph_bio_sdk.android.sdk.utils.image.ImageUtils
import com.jalravik.mph_bio_sdk.android.sdk.utils.image.async.ImageUtilsAsyncCallbacks

import dramevik.verify.sdk.common.callback.SuccessCallback
import dramevik.verify.sdk.common.error.model.ErrorType
import dramevik.verify.sdk.common.error.model.IError
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.compact.model.BioTemplateAuth
import dramevik.verify.sdk.compact.model.PortraitDescriptor
import dramevik.verify.sdk.config.LicenseInfo
import dramevik.verify.sdk.versionmodel.base.Taggable

import app.error.ErrorManager

import java.util.UUID

/**
 * docType is copied unchanged into every result.
 */
open class BioMatchHelper(val context: Context?,
                     private val portraitDescriptor: PortraitDescriptor?,
                     val docType: String,
                     val licenseInfo: LicenseInfo,
                     val callback: SuccessCallback<BioTemplateAuth>) : Taggable {

    /**
     * Set only by authenticate, and only when at least one template was detected. None of these
     * three fields is reset by match, so a reused instance can report values left from an earlier
     * run.
     */
    private var isFaceDetected = false
    private var score: Long = 0
    private var status: Boolean = false

    override fun tagName() = "BioMatchHelper"
    /**
     * Kept in a field because it is only read after the asynchronous licence and handler steps
     * have completed.
     */
    private var refImage: Any? = null



    fun match(refImage: Any?) {
        this.refImage = refImage
        // With a null context no licence check starts and the callback is never invoked.
        context?.let {
            initLicense(it)
        }
    }

    fun initLicense(context: Context) {

        val lkmsManager = LKMSManager(context,licenseInfo, object :
            SuccessCallback<Boolean> {
            override fun onError(error: IError?) {
                VSDKLogger.dTroubleshoot(tagName(), "LKMSManager callback-onError:$error")
                // A licence failure does not produce an error; the caller receives the current
                // field values, which are false, 0 and false before any match has run.
                callback.onSuccess(makeBioAuthStatus())
            }

            override fun onSuccess(result: Boolean?) {
                VSDKLogger.dLog(tagName(), "LKMSManager callback-onSuccess")
                // The Boolean result is not inspected, so onSuccess(false) from LKMSManager, sent
                // when a created licence fails to activate, still goes on to matching.
                verifyWithBioSDK()
            }
        })
        lkmsManager.init()

    }

    private fun verifyWithBioSDK() {
        VSDKLogger.dLog(tagName(), "getPortraitDescriptor=$portraitDescriptor")
        val bioMatcherSettings = BioMatcherSettings()

        // Handler creation is asynchronous, and every later step that ends the chain destroys the
        // handler it receives here.
        BioSdk.createBioMatcherHandler(context, bioMatcherSettings, object : BioMatcherAsyncCallbacks<IBioMatcherHandler?> {
            override fun onError(e: java.lang.Exception?) {
                e?.printStackTrace()
                VSDKLogger.dTroubleshoot(tagName(), "BioMatcherAsyncCallbacks callback-onError: $e")

                callback.onSuccess(makeBioAuthStatus())
            }

            override fun onPreExecute() {
                VSDKLogger.dLog(tagName(), "BioMatcherAsyncCallbacks callback-onPreExecute")
            }

            override fun onSuccess(handler: IBioMatcherHandler?) {
                VSDKLogger.dLog(tagName(), "BioMatcherAsyncCallbacks callback-onSuccess")
                onCreateMatchHandler(handler)
            }
        })
    }

    fun onCreateMatchHandler(
        bioMatcherHandler: IBioMatcherHandler?
    ) {

        VSDKLogger.dLog(tagName(), "refImage is ${refImage} image is Morpho ${refImage is MorphoImage}")

        // With nothing to compare, the handler is released and the default result is reported.
        if (refImage == null) {

            bioMatcherHandler?.destroy()
            callback.onSuccess(makeBioAuthStatus())
            return
        }

        if (refImage is MorphoImage) {
            detect(bioMatcherHandler, refImage as MorphoImage)
        } else {
            // refImage is either a MorphoImage or the encoded image bytes; anything else is passed on as null.
            convertToMorphoImage(bioMatcherHandler, refImage as? ByteArray)
        }

    }

    private fun convertToMorphoImage(
        bioMatcherHandler: IBioMatcherHandler?,
        bs: ByteArray?
    ) {
        // decodeByteArray returns null for bytes it cannot decode, and that null bitmap is handed
        // to the conversion as is.
        val bMap = BitmapFactory.decodeByteArray(bs, 0, bs?.size ?: 0)
        ImageUtils.bitmapToMorphoImageY800(context, bMap, object : ImageUtilsAsyncCallbacks<MorphoImage> {
            override fun onError(e: Exception?) {
                VSDKLogger.dTroubleshoot(tagName(), "bitmapToMorphoImageY800 callback-onError:$e")
                bioMatcherHandler?.destroy()
                // Unlike the other failure paths, this one reports an error (SDK type, code 123)
                // instead of a default result.
                callback.onError(ErrorManager.buildErrorForType(ErrorType.SDK, 123, context))
            }

            override fun onPreExecute() {
                VSDKLogger.dLog(tagName(), "bitmapToMorphoImageY800 callback-onPreExecute")
            }

            override fun onSuccess(mi: MorphoImage?) {
                VSDKLogger.dLog(tagName(), "bitmapToMorphoImageY800 callback-onSuccess")
                detect(bioMatcherHandler, mi)
            }
        })
    }

    /**
     * Runs detection and authenticate on the calling thread, then sends exactly one onSuccess
     * built from the fields as they stand.
     */
    fun detect(bioMatcherHandler: IBioMatcherHandler?, mi: MorphoImage?) {
        try {
            val detectOption = DetectBiometricsOptions()
            val detectedTemplates =
                bioMatcherHandler?.detectBiometric(detectOption, mi) // Extract templates from MorphoImage
            VSDKLogger.dLog(tagName(), "detectedTemplates:$detectedTemplates")
            authenticate(bioMatcherHandler, detectedTemplates)
        } catch (e: Exception) {
            // The handler is destroyed here because authenticate, which otherwise destroys it, may
            // not have run to its end. The result sent below then holds whatever field values were
            // set before the exception.
            VSDKLogger.dTroubleshoot(tagName(),  "Exception in detect matching:"+e.message, e)
            bioMatcherHandler?.destroy()
        }
        callback.onSuccess(makeBioAuthStatus())


    }

    private fun authenticate(
        bioMatcherHandler: IBioMatcherHandler?,
        detectedTemplates: List<IMorphoTemplate>?
    ): BioTemplateAuth {

        // With no templates the flag keeps its previous value. Otherwise only the first template
        // decides, and it counts only if it is both FACE modality and FACE_FRONTAL location.
        if (!detectedTemplates.isNullOrEmpty()) {
            isFaceDetected = detectedTemplates.first().biometricModality == BiometricModality.FACE &&
                    detectedTemplates.first().biometricLocation == BiometricLocation.FACE_FRONTAL
        }


        // 2.1 - Prepares the authenticate options
        val authenticationOption = AuthenticationOptions()
        // The threshold is taken from LicenseInfo, not fixed in this class.
        authenticationOption.threshold = licenseInfo.bioMatchThreshold

        // 2.2 - Prepares the candidate containing the probes and ask using this structure to compute the score
        val candidate = BiometricCandidate(BiometricModality.FACE)
        candidate.addTemplates(detectedTemplates)

        // 2.3 - Creates the reference and fills it with the template of the portrait descriptor
        val ref = BiometricReference(UUID.randomUUID(), BiometricModality.FACE)
        ref.addTemplate(
            MorphoTemplate(
                BiometricLocation.FACE_FRONTAL,
                BiometricModality.FACE,
                portraitDescriptor?.templateBytes
            )
        )


        val authenticateResult = bioMatcherHandler?.authenticate(authenticationOption, candidate, ref)
        // A null result gives score 0 and status false. Status is compared by enum name ignoring
        // case, so only SUCCESS sets it true.
        score = authenticateResult?.score ?: 0L
        status = authenticateResult?.status?.name?.equals(AuthenticationStatus.SUCCESS.name, ignoreCase = true) ?: false
        VSDKLogger.dTroubleshoot(
            tagName(),
            "authenticationStatus=[score=${authenticateResult?.score}, status=${authenticateResult?.status}"
        )
        bioMatcherHandler?.destroy()
        // detect rebuilds the same snapshot through makeBioAuthStatus after this returns and sends
        // that one to the callback.
        return makeBioAuthStatus()
    }

    /**
     * Builds a new result from the current field values on each call.
     */
    fun makeBioAuthStatus() = BioTemplateAuth(docType, isFaceDetected, score, status)

}
