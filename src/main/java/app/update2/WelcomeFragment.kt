/*
 * Shows a welcome screen whose button leads, through a camera permission step, to an update check,
 * and which can also start a barcode scan. On first run, while the PrefFirstTime preference is
 * true or absent, the button opens AskPermissionFragment with request code 1003; when that screen
 * returns RESULT_OK, onActivityResult runs requestCameraPermission again. Otherwise the camera
 * permission is checked directly: if it is granted, onAllGranted starts the update check, and if
 * not, retryRequest shows a PermissionFragment dialog that reports back through the
 * PermissionHandler callbacks. startScan launches the scan activity under request 1004, or an
 * error screen under 1001 if the licence is rejected.
 */
package app.update2

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.preference.PreferenceManager
import com.google.android.material.button.MaterialButton
import com.dramevik.idverify.android.R
import com.dramevik.verify.agnosticscan.AgnosticScanActivity
import com.dramevik.verify.view.error.ErrorActivity
import com.dramevik.verify.view.home.HomeActivity
import com.microblink.entities.recognizers.blinkbarcode.barcode.BarcodeRecognizer
import com.microblink.entities.recognizers.successframe.SuccessFrameGrabberRecognizer
import com.microblink.recognition.InvalidLicenceKeyException
import dramevik.verify.sdk.common.error.model.VSDKError
import app.fragment.BaseFragment
import app.faq.databinding.GuidelineScreenBinding
import app.locale.alvonor.AppUtils
import app.settings.SettingsFragment
import app.update.permission.AskPermissionFragment
import permission.dialog.DialogText
import permission.dialog.PermissionFragment
import permission.dialog.PermissionHandler
import scan.result.RecognizerBundle
import common.util.UiUtils

/**
 * Concrete subclasses must also be UpdateCheckFragment instances, because onAllGranted casts this
 * to that type and would throw ClassCastException otherwise.
 */
abstract class WelcomeFragment : BaseFragment(), PermissionHandler {
    /**
     * Assigned only in startScan; reading it or mBarcodeRecognizer before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mRecognizerBundle: RecognizerBundle
    lateinit var mBarcodeRecognizer: BarcodeRecognizer
    /**
     * Stays null until onCreateOptionsMenu runs, and while it is null setHomeButtonVisible leaves
     * the menu alone.
     */
    var optionsMenu: Menu? = null

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: GuidelineScreenBinding? = null

    /**
     * Held on the fragment rather than the view, so the count survives when the view is recreated.
     */
    private var backPressCount = 0

    fun requestCameraPermission() {
        val context = requireContext()
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // The default of true makes a missing preference count as a first run.
        val isFirstTime = preferences.getBoolean("PrefFirstTime", true)
        if (!isFirstTime) {
            val permissions = ArrayList<String>()
            permissions.add(Manifest.permission.CAMERA)
            val string = "$permissions and sise ${permissions.size} and ${null}"
            val rationale = getString(R.string.txt_setting_dialog_rationale)
            val dialogText = DialogText()
            dialogText.title = getString(R.string.txt_setting_dialog_title)
            dialogText.message = getString(R.string.txt_setting_dialog_message)

            val array = permissions.toTypedArray()
            val activity = activity
            // A LinkedHashSet drops duplicates but keeps insertion order, so the dialog lists the
            // permissions in the order they were added.
            val permissionList = java.util.LinkedHashSet<String>()
            permissionList.addAll(array)

            var permissionResult = true
            permissionList.forEach {
                // With a null activity the safe call yields null, which never equals
                // PERMISSION_GRANTED, so a detached fragment counts as not granted.
                val permResult = activity?.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED
                if (!permResult) {
                    permissionResult = false
                    return@forEach
                }

            }
            if (permissionResult) {
                onAllGranted()
                return
            }

            // The activity is passed as the context, so with a null activity retryRequest shows no
            // dialog.
            retryRequest(
                null,
                activity,
                this, permissionList, dialogText
            )
        } else {
            val askPermissionFragment = AskPermissionFragment()
            // Request code 1003 matches the branch in onActivityResult that restarts this method
            // once the screen returns RESULT_OK.
            askPermissionFragment.setTargetFragment(this, 1003)
            val supportFragmentManager = requireActivity().supportFragmentManager
            UiUtils.showFragment(
                supportFragmentManager,
                R.id.permissionContainer,
                askPermissionFragment,
                "selectLocale"
            )
        }
    }

    override fun onShowRationale(
        context: Context?,
        deniedPermissions: ArrayList<String>?,
        rationalePermissions: ArrayList<String>?
    ) {
        UiUtils.handleRationale(this, context, deniedPermissions, rationalePermissions)
    }


    /**
     * Only reached after every requested permission is granted, so the update check runs only with
     * camera access.
     */
    override fun onAllGranted() {
        (this as UpdateCheckFragment).pendingSuperCall = true
        (this as UpdateCheckFragment).checkForUpdate()
    }

    override fun onPermanentlyDenied(deniedPermissions: ArrayList<String>?): Boolean {
        UiUtils.handlePermanentlyDenied(this, deniedPermissions)
        // Returns false after handing the denied list to UiUtils.
        return false
    }

    override fun retryRequest(
        integer: Int?,
        context: Context?,
        handler: PermissionHandler,
        permissionsSet: java.util.LinkedHashSet<String>,
        dialogText: DialogText?
    ) {
        // The dialog receives the permissions as a list in the order the set kept.
        val permissionsList = ArrayList(permissionsSet)
        val permissionFragment = PermissionFragment()
        val draw = Bundle()
        draw.putSerializable("permission_list_cons", permissionsList)
        draw.putSerializable("default_values_cons", dialogText)
        permissionFragment.arguments = draw
        // The dialog cannot be dismissed by back or an outside touch, so it closes only through
        // its own buttons.
        permissionFragment.isCancelable = false
        // The handler is stored in a static field rather than in the arguments, so the dialog
        // reaches this fragment through that field.
        PermissionFragment.callback = handler
        // The context must be an AppCompatActivity or the cast throws; with a null context the
        // callback is still stored but no dialog appears.
        if (context != null) {
            permissionFragment.show(
                (context as AppCompatActivity).supportFragmentManager,
                "PermissionDialog"
            )
        }
    }

    override fun onDenied(context: Context?, deniedPermissions: ArrayList<String>?) {
        UiUtils.handleDenied(this, deniedPermissions)
    }


    open fun startScan() {

        try {
            mBarcodeRecognizer = BarcodeRecognizer().apply {
                setScanPdf417(true)
                setScanQrCode(true)
            }
            // Also published through AppUtils so other code can reach the same recognizer
            // instance.
            AppUtils.barcodeRecognizer = mBarcodeRecognizer // Set static var

            // Wrapping the barcode recognizer also keeps the camera frame on which it succeeded.
            val frameGrabberRecognizer = SuccessFrameGrabberRecognizer(mBarcodeRecognizer)
            mRecognizerBundle = RecognizerBundle(frameGrabberRecognizer)

            // start activity to perform scanning
            val intent = Intent(activity, AgnosticScanActivity::class.java)
            // The recognizers travel to the scan activity inside the intent, and its result comes
            // back under request code 1004.
            mRecognizerBundle.saveToIntent(intent)
            startActivityForResult(intent, 1004)

        } catch (invalidLicenceKeyException: InvalidLicenceKeyException) {
            // the scanning licence was rejected: show the error screen
            val logMessage = "InvalidLicenceKeyException is ${invalidLicenceKeyException.localizedMessage}"

            // Entries 0 to 3 of the error_code_108 array fill the four text fields of the error,
            // in order.
            val stringArray = resources.getStringArray(R.array.error_code_108)
            val errorCode = VSDKError(
                108,
                UiUtils.getOrNull(stringArray, 0),
                UiUtils.getOrNull(stringArray, 1),
                UiUtils.getOrNull(stringArray, 2),
                UiUtils.getOrNull(stringArray, 3)
            )
            val bundle = Bundle()
            bundle.putParcelable("parcel_data_key", errorCode)
            // The error is handed to ErrorActivity under parcel_data_key, with request code 1001.
            UiUtils.launchForResult(this, ErrorActivity::class.java, bundle, 1001)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val resultMessage = "$requestCode data $resultCode $data"
        val resultDetails = "$requestCode and $resultCode and $data"

        // Any cancelled result, whatever its request code, hides the home button if it carries a
        // non-empty String under "DATA"; for example DATA = "x" hides it, while a missing or empty
        // DATA changes nothing.
        if (resultCode == Activity.RESULT_CANCELED) {
            val isDataGranted = data?.extras?.get("DATA") is String
            if (isDataGranted && (data?.extras?.get("DATA") as String)?.isNotEmpty() == true) {
                setHomeButtonVisible(false)
            }
        } else if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            requestCameraPermission()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        /* Exit after repeated back presses, showing a hint until then */
        requireActivity().onBackPressedDispatcher.addCallback(
            /* lifeCycleOwner = */ viewLifecycleOwner,
            /* onBackPressedCallback = */ object : OnBackPressedCallback(/* enabled = */ true) {
                override fun handleOnBackPressed() {
                    // Presses one and two each show the hint and raise the count to 1 and 2; the
                    // third press finishes the activity and removes its task.
                    if (backPressCount == 2) {
                        requireActivity().finishAndRemoveTask()
                    } else {
                        backPressCount++
                        Toast.makeText(
                            requireContext(),
                            resources.getString(R.string.txt_press_again_to_exit),
                            Toast.LENGTH_SHORT
                        ).show()

                    }
                }
            }
        )

        // The root must be a ConstraintLayout, because the binding below casts it.
        val view = inflater.inflate(R.layout.home_fragment, container, false)
        // Bind the views by hand; the result is the id of the first view missing from the layout
        val missingId = run {
            val button = view.findViewById<MaterialButton>(R.id.buttonReadyToSacn)
                ?: return@run R.id.buttonReadyToSacn
            val layout = view.findViewById<LinearLayout>(com.google.android.material.R.id.container)
                ?: return@run com.google.android.material.R.id.container
            val guidelineHand = view.findViewById<Guideline>(R.id.guidelineHand)
                ?: return@run R.id.guidelineHand
            val guidelineWET = view.findViewById<Guideline>(R.id.guidelineWET)
                ?: return@run R.id.guidelineWET
            val guidelineWFB = view.findViewById<Guideline>(R.id.guidelineWFB)
                ?: return@run R.id.guidelineWFB
            val guidelineWFL = view.findViewById<Guideline>(R.id.guidelineWFL)
                ?: return@run R.id.guidelineWFL
            val guidelineWFR = view.findViewById<Guideline>(R.id.guidelineWFR)
                ?: return@run R.id.guidelineWFR
            val imageViewWelcome = view.findViewById<ImageView>(R.id.imageViewWelcome)
                ?: return@run R.id.imageViewWelcome
            val textView = view.findViewById<TextView>(R.id.textView)
                ?: return@run R.id.textView
            val textViewWelcome = view.findViewById<TextView>(R.id.textViewWelcome)
                ?: return@run R.id.textViewWelcome
            val viewBinding = GuidelineScreenBinding(
                view as ConstraintLayout, button, layout, guidelineHand, guidelineWET,
                guidelineWFB, guidelineWFL, guidelineWFR, imageViewWelcome, textView, textViewWelcome
            )
            binding = viewBinding
            // Because run is inline, this return leaves onCreateView itself, so the lines after
            // the block run only when some view is missing.
            return viewBinding.root
        }
        // The missing id is turned into its resource name so the exception names the view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            R.id.action_settings -> {
                // The settings screen receives the app name under param1; with no activity nothing
                // opens, yet the item still counts as handled.
                activity?.resources?.getString(dramevik.verify.sdk.R.string.app_name)
                    ?.let { it ->
                        val settingsFragment = SettingsFragment()
                        val args = Bundle()
                        args.putString("param1", it)
                        settingsFragment.arguments = args

                        activity?.supportFragmentManager?.let { fragmentManager ->
                            UiUtils.showFragment(
                                fragmentManager, R.id.permissionContainer, settingsFragment, "settings"
                            )
                        }
                    }
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without this call onCreateOptionsMenu would not be invoked for this fragment.
        setHasOptionsMenu(true)
        // Safe to unwrap here, since onCreateView has just set binding or thrown.
        binding!!.button.setOnClickListener { requestCameraPermission() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.setTitle(
            context?.resources?.getString(dramevik.verify.sdk.R.string.app_name)
        )
        // The welcome screen starts with the up button hidden.
        setHomeButtonVisible(false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.welcome_menue, menu)
        // Kept so that setHomeButtonVisible can toggle main_menu_group later.
        optionsMenu = menu
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null // release the views to avoid a memory leak
    }

    /**
     * The suppression covers setDefaultDisplayHomeAsUpEnabled, which is marked as restricted API.
     */
    @SuppressLint("RestrictedApi")
    open fun setHomeButtonVisible(isVisible: Boolean) {
        // Throws if the fragment is detached or its host is not an AppCompatActivity.
        val appCompatActivity = activity as AppCompatActivity
        appCompatActivity.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(isVisible)
            setDisplayShowHomeEnabled(isVisible)
            setDefaultDisplayHomeAsUpEnabled(isVisible)
        }

        if (isVisible) {
            (activity as? HomeActivity)?.let { homeActivity ->
                homeActivity.requireBinding().toolbar?.apply {
                    // An empty listener makes taps on the HomeActivity toolbar's navigation icon
                    // do nothing.
                    setNavigationOnClickListener { }
                }
            }
        }

        // The menu group is shown exactly when the home button is hidden; for example, false shows
        // the group, and with no menu yet the call does nothing.
        optionsMenu
            ?.setGroupVisible(
                R.id.main_menu_group,
                !isVisible
            ) ?: return
    }

}
