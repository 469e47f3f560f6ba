package app.scan

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.InflateException
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.dramevik.idverify.android.R

import app.faq.databinding.ActivityCustomBlinkidUiBinding
import app.fragment.ScanOptions
import app.scan.progress.AgnosticScanActivity2
import app.locale.alvonor.AppUtils
import scan.result.RecognizerBundle
import app.scan.prefs.Logger
import app.scan.prefs.PermissionHelper
import app.listeners.ImageOrientation
import scan.quadview.DefaultQuadType
import scan.quadview.QuadViewManager

import com.microblink.entities.recognizers.Recognizer
import com.microblink.entities.recognizers.blinkbarcode.barcode.BarcodeRecognizer
import com.microblink.entities.recognizers.successframe.SuccessFrameGrabberRecognizer
import com.microblink.image.ImageBuilder
import com.microblink.metadata.detection.points.DisplayablePointsDetection
import com.microblink.view.recognition.RecognizerRunnerView

import dramevik.verify.sdk.common.error.model.VSDKError

import kit.engine.geometry.ProcessingConfig
import kit.engine.metadata.MetadataCallbacks
import kit.engine.metadata.callback.RotationCallback
import kit.engine.metadata.callback.points.ShowDetectionCallback
import kit.engine.metadata.callback.detection.DetectionCallback
import kit.engine.metadata.callback.detection.DetectionFrame
import kit.engine.recognition.RecognitionSuccessType
import kit.engine.view.AspectMode
import kit.engine.view.CameraEventsListener
import kit.engine.view.exception.ScanLayoutException
import kit.engine.view.listener.ScanHost
import kit.engine.view.overlay.points.OverlayView

import support.ui.view.quad.factory.UiUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@SuppressLint("InflateParams")
abstract class BarcodeScanActivity2 : ScanOptions() {
    companion object {
        val TAG = BarcodeScanActivity2::class.java.simpleName

        /** Every device orientation is accepted. */
        @JvmStatic
        fun acceptAll(orientation: ImageOrientation): Boolean = true
    }

    /**
     * [RecognizerRunnerView] which performs the processing of barcodes.
     */
    private var runnerView: RecognizerRunnerView? = null

    private var retryCount = 0

    private val maxScanRetry = 3

    private val handler = Handler()

    private var scanDone = false


    /**
     * Recognizer bundle will hold Recognizer instances inside and will allow us to conveniently save
     * and restore states of all Recognizer's in one call.
     */
    private var recognizerBundle: RecognizerBundle? = null

    /**
     * Helper class which will handle permissions for [Manifest.permission.CAMERA].
     */
    private var permissionHelper: PermissionHelper? = null

    /**
     * Instance of controller that handles the displaying of detections
     */
    private var detectionController: QuadViewManager? = null

    var binding: ActivityCustomBlinkidUiBinding? = null

    private var overlayView: OverlayView? = null

    /**
     *  center scan image view
     */
    private var centerCircleView: ImageView? = null

    /**
     * triangle image view
     */
    private var triangleView: ImageView? = null

    /**
     *  instructions text view
     */
    private var instructionsView: TextView? = null

    /**
     * Listener which delivers the result once a barcode with data has been scanned.
     */
    private val scanResultListener = object : ScanHost {
        // The guard lets the first result with non-empty string data win; later callbacks do
        // nothing once scanDone is set.
        override fun onScanningDone(recognitionSuccessType: RecognitionSuccessType) {
            if (!scanDone) {
                // Taking the result straight from the shared recognizer, so a result with no
                // string data is treated as not scanned yet.
                val barcodeResult = AppUtils.barcodeRecognizer!!.result as BarcodeRecognizer.Result
                if (barcodeResult.stringData
                        .isEmpty()
                ) {
                    // The post-increment compares the old value, so the check holds for counts 0
                    // to 3, the first four empty results. Either way the method returns and
                    // scanning carries on.
                    if (retryCount++ <= maxScanRetry) {
                        "qrScanError, retryScanCounter=\$retryScanCounter, maxScanRetry=\$maxScanRetry"
                    }
                    return
                }
                // The handler is built with the activity, so deliverResult runs on the main looper
                // 300 ms later. The vibration and scanDone below happen before it.
                handler.postDelayed({
                    deliverResult()
                }, 300)
                hasVibratePermission()
                if (hasVibratePermission()) {
                    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    // Vibrate for 10 milliseconds
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(
                            VibrationEffect.createOneShot(
                                10,
                                10
                            )
                        )
                    } else {
                        vibrator.vibrate(10)
                    }
                }
                // Set last, but the delivery above is only queued, so it still runs exactly once
                // per accepted result.
                scanDone = true
            }
        }
    }

    /**
     * Listener which will react to camera events. We are interested if camera was opened and if
     * there was an error while opening the camera.
     */
    private val cameraEventsListener = object : CameraEventsListener {
        override fun onCameraPermissionDenied() {
            permissionHelper!!.requestPermission()
        }

        override fun onAutofocusFailed() {}

        override fun onAutofocusStarted(rects: Array<Rect>) {}

        override fun onAutofocusStopped(rects: Array<Rect>) {}

        override fun onCameraPreviewStarted() {}

        override fun onCameraPreviewStopped() {

        }

        override fun onError(ex: Throwable) {
            Logger.error(
                this,
                ex,
                "Error"
            )
            // Not cancelable, so the only way out is OK, which finishes with RESULT_CANCELED.
            val builder = AlertDialog.Builder(this@BarcodeScanActivity2)
                .setMessage("There has been an error!")
                .setTitle("Error")
                .setCancelable(false)
            builder.setNeutralButton("OK", DialogInterface.OnClickListener(::dismissAndFinish))
                .create()
                .show()
        }
    }

    /**
     * Listener for detections.
     */
    private val detectionListener =
        DetectionCallback { updateDetection(it) }

    /**
     * Listener for displaying of detections (aka the blue quad).
     */
    private val displayListener =
        ShowDetectionCallback { this.showDetection(it) }

    /**
     * Listener for cases where no detection was found in image.
     */
    private val noDetectionListener =
        RotationCallback { this.resetDetection() }

    /**
     * Called when the activity is first created. This is where you should do all of your normal
     * static set up: create views, bind data to lists, and so on. This method is passed a Bundle
     * object containing the activity's previous state, if that state was captured. Otherwise it is
     * null.
     * @param savedInstanceState If the activity is being re-initialized after previously being shut
     * down then this Bundle contains the data it most recently supplied in the
     * [.onSaveInstanceState] method. Otherwise, it is null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            binding = ActivityCustomBlinkidUiBinding.inflate(layoutInflater)
            setContentView(binding!!.root)
            setSupportActionBar(binding?.toolbar)
            if (supportActionBar != null) {
                supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            }

        } catch (scanLayoutException: ScanLayoutException) {
            // Clears the forced orientation and rebuilds the activity. The return keeps the rest
            // of onCreate from running with no layout.
            scanLayoutException.toString()
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            recreate()
            return
        } catch (inflaterException: InflateException) {
            inflaterException.toString()

            // The error_code_107 array must hold at least four items, used in order as the
            // VSDKError text fields.
            val array = resources.getStringArray(R.array.error_code_107)
            val error = VSDKError(
                107,
                array[0],
                array[1],
                array[2],
                array[3],
                ""
            )
            // Returning here leaves runnerView and recognizerBundle null, which is why the
            // lifecycle methods below check them.
            showError(error)
            return
        }

        runnerView = binding?.scanPdfCustom?.runnerView

        // initialize arrays of recognizers and filters
        val mRecognizers: Array<Recognizer<*>> = arrayOf()

        // now prepare recognition settings data
        recognizerBundle =
            RecognizerBundle(*mRecognizers)

        recognizerBundle?.loadFromIntent(intent)

        // set recognizer bundle to runnerView
        runnerView?.setRecognizerBundle(recognizerBundle)

        // set scan result listener so we are informed when scanning completes
        runnerView?.setScanResultListener(scanResultListener)

        // set camera events listener so we can see if camera was opened or not
        runnerView?.setCameraEventsListener(cameraEventsListener)

        // Every device orientation is accepted.
        runnerView?.setOrientationAllowedListener(DefaultPermissionListener.instance)

        val callbacks = MetadataCallbacks()
        callbacks.detectionCallback = detectionListener
        callbacks.showDetectionCallback = displayListener
        callbacks.noDetectionCallback = noDetectionListener
        runnerView?.setMetadataCallbacks(callbacks)
        runnerView?.setAnimateRotation(true)
        runnerView?.setAspectMode(AspectMode.ASPECT_FILL)


        // initialize permission helper and optionally register a dialog view
        permissionHelper = PermissionHelper(this)
        // The permission view is added only when the helper provides one.
        permissionHelper?.permissionView?.let { dialog ->
            binding?.scanPdfCustom?.container?.addView(dialog)
        }

        // Created here alongside runnerView; onConfigurationChanged relies on both being set
        // together.
        detectionController = UiUtils.createQuadViewManager(runnerView!!, DefaultQuadType.DEFAULT_CORNERS_FROM_BARCODE_SCAN_ACTIVITY)
        overlayView = OverlayView(this@BarcodeScanActivity2, null, runnerView!!.hostScreenOrientation)
        runnerView!!.H0.addView(overlayView)

        // prepare custom overlay view
        val extras = intent.extras
        if (extras != null) {

            // from intent, get processing config and whether the scan region should rotate
            val processingConfig =
                extras.getParcelable<ProcessingConfig>("EXTRAS_SCAN_REGION")
            // The scan region is optional. It applies only when the intent carries a
            // ProcessingConfig under this key. A missing rotate flag reads as false.
            if (processingConfig != null) {
                val animate = extras.getBoolean("EXTRAS_ROTATE_SCAN_REGION")

                // set the scan region on the runner view
                runnerView!!.E(processingConfig, animate)

                // prepare overlay view that will display regions drawn by processing config
                val overlay = layoutInflater.inflate(R.layout.scan_region_overlay, null)

                // provide overlay view to runner view
                runnerView!!.n(overlay, animate)
            }
        }

        // With a null root the layout_ attributes of the overlay's root are not applied.
        val customOverlayView = layoutInflater.inflate(R.layout.custom_frame_overlay, null, false)

        // bind the views of the custom frame overlay
        run {
            // All three views must exist. Any missing one throws a NullPointerException naming its
            // id, and none are stored until all are found.
            val centerCircleView = customOverlayView.findViewById<ImageView>(R.id.center_circle_iv)
            if (centerCircleView != null) {
                val instructionsView = customOverlayView.findViewById<TextView>(R.id.instructions_tv)
                if (instructionsView != null) {
                    val triangleView = customOverlayView.findViewById<ImageView>(R.id.triangle_iv)
                    if (triangleView != null) {
                        // The root of custom_frame_overlay must be a FrameLayout, or this cast
                        // throws.
                        val container = customOverlayView as FrameLayout
                        this.centerCircleView = centerCircleView
                        this.triangleView = triangleView
                        this.instructionsView = instructionsView

                        instructionsView.visibility = View.VISIBLE
                        this.centerCircleView?.setImageResource(R.drawable.qr_centre)
                        // provide overlay view to runner view
                        runnerView!!.H0.addView(container)

                    } else {
                        val name = customOverlayView.resources.getResourceName(R.id.triangle_iv)
                        throw NullPointerException("Missing required view with ID: $name")
                    }
                } else {
                    val name = customOverlayView.resources.getResourceName(R.id.instructions_tv)
                    throw NullPointerException("Missing required view with ID: $name")
                }
            } else {
                val name = customOverlayView.resources.getResourceName(R.id.center_circle_iv)
                throw NullPointerException("Missing required view with ID: $name")
            }

        }
        // Called last, after the recognizers, listeners and overlays are set on the runner view.
        runnerView?.create()
    }

    /**
     * With no detection, both the point overlay and the quad are reset.
     */
    private fun resetDetection() {
        overlayView?.setDisplayablePointsDetection(null)
        detectionController?.onDetectionFailed()
    }

    private fun showDetection(detection: DisplayablePointsDetection?) {
        overlayView?.setDisplayablePointsDetection(detection)
    }

    /**
     * The detection callback must pass a non-null frame. The point overlay is cleared so only the
     * quad shows.
     */
    private fun updateDetection(detection: DetectionFrame?) {
        detectionController?.updateQuad(detection!!)
        overlayView?.setDisplayablePointsDetection(null)
    }
    /**
     * Called when activity orientation changed. We have to notify our RecognizerRunnerView that
     * underlying surface should change its size.
     * @param newConfig new config
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Null only when onCreate returned early; then there is nothing to resize.
        if (runnerView != null) {
            runnerView!!.f(newConfig)

            // also tell detection controller to handle the changes
            detectionController!!.syncOrientation(runnerView!!, newConfig)
        }
    }

    /**
     * Called when the activity is starting.
     */
    override fun onStart() {
        super.onStart()
        runnerView?.start()
    }

    /**
     * Called when the activity will start interacting with the user. At this point activity is at
     * the top of the activity stack, with a user interacting with it.
     */
    override fun onResume() {
        super.onResume()
        if (runnerView != null) {
            runnerView!!.resume()
            // Any saved recognizer state is dropped once the view has resumed.
            recognizerBundle!!.clearSavedState()
        }

    }

    /**
     * Called when the activity is going into the background.
     */
    override fun onPause() {
        super.onPause()
        runnerView?.pause()
    }

    /**
     * Callback which will be invoked before activity is being destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        runnerView?.destroy()
    }

    /**
     * Called to retrieve per-instance state from an activity before being killed so that the state
     * can be restored in [.onCreate] or [.onRestoreInstanceState] (the
     * [Bundle] populated by this method will be passed to both).
     * @param outState Bundle in which to place the saved state
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // save all Recognizer states in case activity gets destroyed
        if (recognizerBundle != null) {
            recognizerBundle!!.saveState()
        }
    }

    /**
     * Called when the activity is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        runnerView?.stop()
    }

    /**
     * Callback for the result from requesting permissions.
     * @param requestCode code for requesting permissions
     * @param permissions permissions
     * @param grantResults grantResults
     */
    @TargetApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        permissionHelper!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Dismiss the Alert Dialog and finish the activity
     */
    private fun dismissAndFinish(di: DialogInterface?, i: Int) {
        di?.dismiss()
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * This checks the manifest's requested permissions, not a runtime grant. requestedPermissions
     * is null when the app declares none, and that or any other failure gives false.
     */
    private fun hasVibratePermission(): Boolean {
        try {
            val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
            val permissions = packageInfo.requestedPermissions
            return permissions?.any { s ->
                s.contains(Manifest.permission.VIBRATE)
            } ?: false
        } catch (ex: Exception) {
            ex.toString()
        }
        return false
    }

    private fun deliverResult() {

        // Shows the success icon and hides the instructions and triangle, only if both were bound.
        centerCircleView?.setImageResource(R.drawable.ic_success)
        if (instructionsView != null && triangleView != null) {
            instructionsView!!.visibility = View.GONE
            triangleView!!.visibility = View.GONE
        }
        val intent = Intent()

        // pack all Recognizer results into the intent
        recognizerBundle!!.saveToIntent(intent)

        // Any subclass must also be an AgnosticScanActivity2, or this cast throws.
        val callback = this as AgnosticScanActivity2
        callback.scanTracker?.stop()
        recognizerBundle?.loadFromIntent(intent)

        val result =
        AppUtils.barcodeRecognizer?.result as BarcodeRecognizer.Result?
        val frameGrabberRecognizer = recognizerBundle?.recognizers?.get(0)

        val sfgrResult: SuccessFrameGrabberRecognizer.Result? = if (frameGrabberRecognizer is SuccessFrameGrabberRecognizer) {
            frameGrabberRecognizer.result as SuccessFrameGrabberRecognizer.Result?
        } else {
            null
        }
        val successFrame = if (sfgrResult != null) {
            val frame =
            SuccessFrameGrabberRecognizer.Result.successFrameNativeGet(sfgrResult.a_5)

            // A zero handle is treated as no frame, so successFrame is null.
            if (frame == 0L) {
                null
            } else {
                ImageBuilder.buildImageFromNativeContext(frame, true, sfgrResult)
            }
        } else {
            null
        }



        // processCapture runs on Dispatchers.Default, off the main thread, and is cancelled with
        // the activity's lifecycle scope.
        lifecycleScope.launch(Dispatchers.Default) {
            callback.processCapture(successFrame, result)
        }


    }

    }
