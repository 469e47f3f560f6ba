/*
 * Shows the result of a scanned credential whose data sits in the shared ResultBuilder state:
 * issuer-signed items become labelled rows in a RecyclerView, alongside a portrait, an age badge,
 * a last-update line, status buttons and a PDF417 barcode of the data. onCreate takes an
 * activity-scoped ResultViewModel, onCreateView builds the binding by hand, and onViewCreated does
 * the main work. It cleans the item values, sorts them into maps that
 * ResultBuilder.buildResultItems turns into rows, then posts values to LiveData that the observers
 * render. onResume starts a session timer whose timeout finishes the activity. onDestroy clears
 * ResultBuilder unless the activity is only being recreated.
 */
package app.ui.dialog

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException

import de.hdodenhof.circleimageview.CircleImageView

import dramevik.verify.sdk.common.model.api.DLDataModel
import dramevik.verify.sdk.datatransfer.response.model.DLAuthStatus
import dramevik.verify.sdk.datatransfer.response.model.DrivingPrivilege
import dramevik.verify.sdk.datatransfer.response.model.IssuerSignedItem

import app.fragment.BaseFragment
import app.fragment.ScanApplication
import app.faq.databinding.ResultBinding
import app.form.item.BarcodeViewModel
import app.form.item.FormItem
import app.locale.alvonor.AppUtils
import app.locale.alvonor.DateFormatter
import app.locale.alvonor.DividerDecoration
import app.locale.alvonor.DrivingPrivilegeListToken
import app.locale.alvonor.ParamStore
import app.locale.alvonor.StateEncoderUtil
import app.result.adapter.ResultsAdapter
import app.result.viewmodel.CroppedBitmapLoader
import app.result.viewmodel.ResultViewModel
import app.timer.TimerManager
import app.util.setActive
import app.util.setShown
import app.util.setVisible
import app.verify.results.ResultBuilder

import com.dramevik.idverify.android.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.regex.Pattern

import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Open so a subclass can override setupImages. As a TimerManager.TimeoutListener it receives
 * onTimeout from the sessionTimer it creates for itself.
 */
open class ResultFragment : BaseFragment(), TimerManager.TimeoutListener {

    /**
     * Taken from ViewModelProvider(requireActivity()) in onCreate, so the activity and its other
     * fragments share the same LiveData. It must be set before onViewCreated reads it.
     */
    protected lateinit var viewModel: ResultViewModel
    /**
     * Created in every onViewCreated and attached to gridView before its item list is filled.
     */
    private lateinit var adapter: ResultsAdapter

    /**
     * Set in onDestroy and cleared in onResume. onTimeout reads it so that it does not finish the
     * activity for a fragment that is already destroyed.
     */
    private var destroyed = false
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: ResultBinding? = null
    /**
     * Throws NullPointerException if used outside the view lifetime, for example from a late
     * callback after onDestroyView.
     */
    protected val binding get() = _binding!!

    /**
     * Created once per fragment instance at the end of onViewCreated and started in onResume. It
     * keeps existing when the view is rebuilt.
     */
    private var sessionTimer: TimerManager? = null
    /**
     * Counts taps on the status button. The check runs before the increment, so the first dialog
     * appears on the 12th tap. After that the count restarts at 1, so a dialog follows every 11th
     * tap.
     */
    private var clickCount = 0

    /**
     * Default portrait layout: the circular image is shown and the square frame is hidden.
     * croppedBitmap is observed with viewLifecycleOwner, so it still receives a value posted
     * earlier in onViewCreated.
     */
    protected open fun setupImages() {
        binding.imageViewUser.setShown(true)
        binding.imageFrame.setShown(false)
        viewModel.let {
            it.croppedBitmap.observe(viewLifecycleOwner, Observer { it1 -> onPortraitChanged(it1) })
        }
    }

    private fun showSecurityInfo() {
        // Returns silently when there is no data model or it has no verification status. The
        // dialog body is simply that status object's toString().
        val authRes = ResultBuilder.dataModel?.verificationStatus() ?: return
        activity?.let {
            AlertDialog.Builder(it)
                .setTitle(getString(R.string.txt_security_info))
                .setMessage(authRes.toString())
                .setPositiveButton(android.R.string.yes) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }
    }

    /**
     * uploadDone carries ResultBuilder.isFlagged. In the non-compact path that flag is set from a
     * "RealID" item whose value is "TRUE", ignoring case.
     */
    private fun observeRealIdFlag() {
        viewModel.uploadDone.observe(viewLifecycleOwner, Observer { it1 -> onRealIdChanged(it1) })
    }

    private fun onRealIdChanged(yesNo: Boolean) {
        binding.textViewRealId.setVisible(yesNo)
    }

    /**
     * Receives the VerificationStatus posted in onViewCreated. A null isHamcReceived shows
     * nothing, and only an explicit false opens the popup.
     */
    private fun onHmacResult(result: VerificationStatus) {
        tagName()
        " Hmac Received ${result.isHamcReceived}"
        result.isHamcReceived?.let {
            if (!it) {
                // The popup cannot be cancelled, so the user must use its own controls. It is only
                // shown while an activity is attached.
                HmacPopUpFragment().apply {
                    this.isCancelable = false
                }.run {
                    this@ResultFragment.activity?.let { this.show(it.supportFragmentManager, "hmac_popup_fragment") }
                }
            }
        }

        // Runs for every status, whether or not the popup was shown.
        binding.buttonNotOfficial.setActive(result.isOfficial)
    }

    private fun onPortraitChanged(bitmap: Bitmap?) {
        // A null bitmap leaves whatever image is already displayed.
        bitmap?.run {
            binding.imageViewUser.setImageBitmap(this)
        }
    }

    private fun onBarcodeReady(bitmap: Bitmap?) {
        tagName() + "%% barcode bitmap ${bitmap.toString()} received"
        // Resets to "no barcode": the image is hidden and the status button shown. A null bitmap
        // therefore leaves the barcode hidden.
        binding.imageViewBarCode.setVisible(false)
        binding.buttonResultStatus.setVisible(true)
        bitmap?.let {
            binding.imageViewBarCode.setVisible(true)
            binding.imageViewBarCode.setImageBitmap(it)

            // In skip or compact mode the status button is made inactive once a barcode exists.
            // onViewCreated also hides it in those modes.
            if (ResultBuilder.skipItems || ResultBuilder.isCompactMode) {
                binding.buttonResultStatus.setActive(false)
            }
        }
    }

    private fun onLastUpdateChanged(updateString: String?) {
        // A null or empty value is written as-is, which clears the line. Any other value gets the
        // localized "last updated on" prefix and a space.
        if (updateString.isNullOrEmpty())
            binding.textViewLastUpdate.text = updateString
        else
            binding.textViewLastUpdate.text =
                getString(R.string.txt_last_updated_on) + " " + updateString
    }

    /**
     * Fed from processingResult, which carries ResultBuilder.parsedResult. A null hides the badge
     * with INVISIBLE, so its layout space stays reserved.
     */
    private fun onAgeChanged(ageIndicator: AgeIndicator?) {
        ageIndicator.let {
            if (it == null) {
                binding.tvAgeIdicator.visibility = View.INVISIBLE
            } else {
                binding.tvAgeIdicator.visibility = View.VISIBLE
                // Success text is styled from position 0, so the first span range is empty and the
                // whole text gets size 4f, bold and white. Failure styles the first 4 characters
                // at 2.5f and the rest at 3.5f.
                if (it.status) {
                    binding.tvAgeIdicator.setBackgroundResource(R.drawable.circle_success)
                    var text = getString(R.string.txt_ageValue, it.age)
                    binding.tvAgeIdicator.text =
                        buildStyledText(text, 0, 4f)
                } else {
                    binding.tvAgeIdicator.setBackgroundResource(R.drawable.circle_error)
                    var text = getString(R.string.txt_ageNot, it.age)
                    binding.tvAgeIdicator.text =
                        buildStyledText(text, 4, 3.5f)
                }
            }
        }
    }

    /**
     * Splits text at pos. Characters before pos get a relative size of pxToDp(flaot - 1) and bold.
     * Characters from pos onward get pxToDp(flaot), bold and white. For example, pos 4 and flaot
     * 3.5 give pxToDp(2.5) on indices 0–3 and pxToDp(3.5) on the rest. pos must lie within
     * 0..text.length, or setSpan throws IndexOutOfBoundsException.
     */
    private fun buildStyledText(text: String, pos: Int, flaot: Float): CharSequence {
        val ss = SpannableString(text)
        ss.setSpan(activity?.let {
            RelativeSizeSpan(
                AppUtils.instance.pxToDp(
                    flaot - 1,
                    it
                )
            )
        }, 0, pos, 0)
        ss.setSpan(activity?.let {
            RelativeSizeSpan(
                AppUtils.instance.pxToDp(
                    flaot,
                    it
                )
            )
        }, pos, text.length, 0)
        ss.setSpan(StyleSpan(Typeface.BOLD), 0, pos, 0)
        ss.setSpan(StyleSpan(Typeface.BOLD), pos, text.length, 0)
        ss.setSpan(ForegroundColorSpan(Color.WHITE), pos, text.length, 0)
        return ss
    }


    /**
     * A missing status and a failed status both lead to the same "not authenticated" button. Only
     * a successful status notifies the host through notifyHostDone.
     */
    private fun checkAuthStatus() {
        tagName()
        "auth status ${ResultBuilder.dataModel?.verificationStatus()}"
        val res = ResultBuilder.dataModel?.verificationStatus()
        if (res == null) {
            showNotAuthenticated()
        } else {
            if (res.isSuccess()) {
                tagName()
                notifyHostDone()
            } else {
                showNotAuthenticated()
            }
        }
    }

    /**
     * Called by TimerManager when the session expires. Production builds also stop the timer and
     * switch off the "PrefShowDebugLogs" preference through the application context, so this works
     * even if the fragment has no context.
     */
    override fun onTimeout() {
        tagName()
        AppUtils.instance.isProduction()
        if (AppUtils.instance.isProduction()) {
            sessionTimer?.timer?.cancel()
            ScanApplication.appContext?.run {
                PreferenceManager.getDefaultSharedPreferences(this)
                    .edit()
                    .putBoolean("PrefShowDebugLogs", false)
                    .apply()
            }
        }
        // Finishing sends RESULT_CANCELED with an empty Intent, the same result the Done button
        // gives.
        if (!destroyed) {
            requireActivity().setResult(Activity.RESULT_CANCELED, Intent())
            requireActivity().finish()
        }
    }

    /**
     * Changes the status button in place (text, icon and error colour) rather than hiding it.
     */
    private fun showNotAuthenticated() {
        binding.buttonResultStatus.apply {
            text = context.getString(R.string.txt_data_not_authenticated)
            setIconResource(R.drawable.ic_invalid)
            setBackgroundColor(ContextCompat.getColor(context, R.color.colorError))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // itself.
        val view = inflater.inflate(R.layout.fragment_result, container, false)
        // Each required view is looked up by id. A missing one throws NullPointerException with
        // the resource name, so a layout change that drops an id fails here at once rather than
        // later in a listener.
        val btnDOne = view.findViewById<MaterialButton>(R.id.btnDOne)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.btnDOne
                    )
                )
            )
        val btnResend = view.findViewById<MaterialButton>(R.id.btnResend)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.btnResend
                    )
                )
            )
        val btnTerminate = view.findViewById<MaterialButton>(R.id.btnTerminate)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.btnTerminate
                    )
                )
            )
        val buttonNotOfficial = view.findViewById<MaterialButton>(R.id.buttonNotOfficial)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.buttonNotOfficial
                    )
                )
            )
        val buttonResultStatus = view.findViewById<MaterialButton>(R.id.buttonResultStatus)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.buttonResultStatus
                    )
                )
            )
        val generate2DBardcode = view.findViewById<TextView>(R.id.generate2DBardcode)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.generate2DBardcode
                    )
                )
            )
        val gridView = view.findViewById<RecyclerView>(R.id.gridView)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.gridView
                    )
                )
            )
        val imageFrame = view.findViewById<FrameLayout>(R.id.imageFrame)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.imageFrame
                    )
                )
            )
        val imageSquareUser = view.findViewById<ImageView>(R.id.imageSquareUser)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.imageSquareUser
                    )
                )
            )
        val imageViewBarCode = view.findViewById<ImageView>(R.id.imageViewBarCode)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.imageViewBarCode
                    )
                )
            )
        val imageViewUser = view.findViewById<CircleImageView>(R.id.imageViewUser)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.imageViewUser
                    )
                )
            )
        val resultGuidelineL = view.findViewById<Guideline>(R.id.resultGuidelineL)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.resultGuidelineL
                    )
                )
            )
        val resultGuidelineLB = view.findViewById<Guideline>(R.id.resultGuidelineLB)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.resultGuidelineLB
                    )
                )
            )
        val resultGuidelineLL = view.findViewById<Guideline>(R.id.resultGuidelineLL)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.resultGuidelineLL
                    )
                )
            )
        val resultGuidelineR = view.findViewById<Guideline>(R.id.resultGuidelineR)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.resultGuidelineR
                    )
                )
            )
        val resultGuidelineRR = view.findViewById<Guideline>(R.id.resultGuidelineRR)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.resultGuidelineRR
                    )
                )
            )
        val textViewLastUpdate = view.findViewById<TextView>(R.id.textViewLastUpdate)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.textViewLastUpdate)
                )
            )
        val textViewNameAddress = view.findViewById<TextView>(R.id.textViewNameAddress)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.textViewNameAddress)
                )
            )
        val textViewRealId = view.findViewById<TextView>(R.id.textViewRealId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.textViewRealId)
                )
            )
        val tvAgeIdicator = view.findViewById<TextView>(R.id.tvAgeIdicator)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.tvAgeIdicator)
                )
            )
        // The root of fragment_result must be a ConstraintLayout, or this cast throws
        // ClassCastException. The constructor arguments follow ResultBinding's parameter order.
        _binding = ResultBinding(
            view as ConstraintLayout,
            btnDOne,
            btnResend,
            btnTerminate,
            buttonNotOfficial,
            buttonResultStatus,
            generate2DBardcode,
            gridView,
            imageFrame,
            imageSquareUser,
            imageViewBarCode,
            imageViewUser,
            resultGuidelineL,
            resultGuidelineLB,
            resultGuidelineLL,
            resultGuidelineR,
            resultGuidelineRR,
            textViewLastUpdate,
            textViewNameAddress,
            textViewRealId,
            tvAgeIdicator
        )

        return binding.root
    }

    /*
     * Remove any old data to start fresh.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Read by onTimeout, which can still fire after destruction until onResume clears the flag
        // again.
        destroyed = true
        // A screen recreated for a configuration change (a turn) shows the same scan again.
        if (activity?.isChangingConfigurations == true) {
            return
        }
        // Every ResultBuilder field that onViewCreated reads or fills is reset here. This state
        // outlives the fragment, so leaving any of it would carry one result into the next.
        ResultBuilder.dataModel = DLDataModel()
        ResultBuilder.isFlagged = false
        ResultBuilder.skipItems = false
        ResultBuilder.isCompactMode = false
        ResultBuilder.hasAgeOverField = false
        ResultBuilder.hasDeniedItem = false
        ResultBuilder.fullName = ""
        ResultBuilder.parsedResult = null
        ResultBuilder.lastItem = null
        ResultBuilder.lastValue = ""
    }

    /**
     * Restarts the session timer on every resume, with the "PrefExpirationSelection" preference as
     * its length; the default 60 * 60 * 1000 is 3,600,000 ms, one hour. The timer exists by now
     * because onViewCreated runs before the first onResume.
     */
    override fun onResume() {
        super.onResume()
        destroyed = false
        sessionTimer?.let {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
            it.start(sharedPreferences.getLong("PrefExpirationSelection", 60 * 60 * 1000))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Always true, so notifyHostDone runs once the row list has been built.
        val isFormatMatch = true;
        val isActiveAuth = ResultBuilder.dataModel?.verificationStatus()

        /*
         * Check for live data sources to update, set from the main
         * activity.
         */
        viewModel.let { drview ->
            " $isActiveAuth verification received"
            " ${(isActiveAuth as? DLAuthStatus)?.deviceAuthStatus()?.authReceived} auth received"
            " ${(isActiveAuth as? DLAuthStatus)?.deviceAuth?.authReceived} auth1 received"
            // Defaults to true when the status is not a DLAuthStatus or any field on the way is
            // null.
            val status = (isActiveAuth as? DLAuthStatus)?.deviceAuth?.authReceived ?: true;
            // Takes the certificate file name up to the first dot and checks for a "_prod" suffix,
            // ignoring case. "state_PROD.pem" gives "state_PROD", which is true.
            // "state_prod_v2.cer" gives "state_prod_v2", which is false. A missing name gives
            // false.
            val isOfficial = (isActiveAuth as? DLAuthStatus)?.iacaAuth?.certInfo?.certFileName?.let {
                (it.split(".").firstOrNull() ?: "").endsWith("_prod", true)
            } ?: false
            (isActiveAuth as? DLAuthStatus)?.iacaAuth?.certInfo?.certFileName
            // In skip mode no new status is posted. The observer registered below still gets any
            // value the activity-scoped view model already holds.
            val authRes = if (!ResultBuilder.skipItems) {
                VerificationStatus(
                    status, !isOfficial,
                )
            } else {
                null
            }
            if (authRes != null) {
                drview.validationResult.value = authRes
            }
        }

        // Each observer is tied to viewLifecycleOwner and is called with the latest value,
        // including values posted later in this method.
        viewModel.validationResult.observe(viewLifecycleOwner, Observer { onHmacResult(it) })
        viewModel.originalBitmap.observe(viewLifecycleOwner, Observer { onBarcodeReady(it) })
        // errorMessage is fed from ResultBuilder.lastValue, the management last-update value, and
        // drives the "last updated" line.
        viewModel.errorMessage.observe(viewLifecycleOwner, Observer { onLastUpdateChanged(it) })
        viewModel.processingResult.observe(viewLifecycleOwner, Observer { onAgeChanged(it) })

        adapter = ResultsAdapter()
        // isReady is true only when the saved request parameters equal "Custom". In the
        // non-compact path it decides whether computed age items are added.
        viewModel.isReady = getSavedRequestParams() == "Custom"

        var resultItems: ArrayList<FormItem>? = null
        viewModel.let {
            val activity = requireActivity()
            val flag = it.isReady

            " ${ResultBuilder.skipItems} resultsCompact  ${ResultBuilder.isCompactMode} isSuccess"

            // A null data model or list yields no items. Null entries are skipped.
            val fields = ResultBuilder.dataModel?.asList() as List<IssuerSignedItem>?
            var tempItems: ArrayList<BarcodeViewModel> = ArrayList()
            fields?.let { lst ->
                lst.forEach { issuerItem ->
                    if (issuerItem == null) return@forEach
                    val dataElementValue = issuerItem.dataElementValue?.trim()?.toString()
                    val raw = issuerItem.dataElementRawValue
                    val err = issuerItem.errorCode?.trim()?.toString()
                    // An item is dropped only when all three parts are absent: the trimmed value
                    // is empty, the raw bytes are null or empty, and the trimmed error code is
                    // empty. An item that has only an error code is kept.
                    val isEmpty = dataElementValue.isNullOrEmpty() && (raw == null || raw.isEmpty()) && err.isNullOrEmpty()
                    val tempModel = if (isEmpty) {
                        null
                    } else {
                        BarcodeViewModel(
                            issuerItem.dataElementIdentifier,
                            issuerItem.dataElementIdentifier,
                            issuerItem.dataElementValue,
                            issuerItem.errorCode ?: "",
                            issuerItem.dataElementRawValue
                        )
                    }
                    tempModel ?: return@forEach
                    tempItems.add(tempModel)
                }
            }

            // Skip mode also drops items whose value is null, empty, or the literal strings "NA"
            // or "null". This removes error-only items as well.
            if (ResultBuilder.skipItems) {
                val filtered: ArrayList<BarcodeViewModel> = ArrayList<BarcodeViewModel>()
                tempItems.forEach {
                    if (!it.value.isNullOrEmpty()) {
                        if (it.value != "NA" && it.value != "null") {
                            filtered.add(it)
                        }
                    }
                }
                tempItems = filtered
            }
            val skipItems = ResultBuilder.skipItems
            // Normalizes values in place before grouping. Both grouping branches below read the
            // changed values.
            tempItems.forEach { item ->
                var key = item.identifier.toString()
                // Any identifier starting with "birth_date" is handled as "birthdate" for
                // formatting only; the item's identifier is not changed. The identifier must not
                // be null here, or the !! throws.
                if (item.identifier?.startsWith("birth_date")!!) {
                    key = "birthdate"
                }
                when (key) {
                    "birthdate", "expiry_date", "issue_date", "mgmt_validity", "mgmt_nextupdate", "mgmt_lastupdate" ->
                        item.value = DateFormatter.instance.formatDateSafe(item.value, "MM-dd-yyyy")
                    "portrait" -> item.issuerId = item.identifier!!
                    "driving_privileges" -> {
                        item.value?.run {
                            if (this.isNotEmpty()) {
                                try {
                                    // The JSON array is read as DrivingPrivilege objects, and the
                                    // value becomes the first entry's vehicleCategoryCode. An
                                    // empty array gives null, malformed JSON gives "", and an
                                    // empty string is left unchanged.
                                    item.value = Gson().fromJson<Collection<DrivingPrivilege>>(
                                        this,
                                        DrivingPrivilegeListToken().type
                                    ).firstOrNull()?.vehicleCategoryCode
                                } catch (e: JsonSyntaxException) {
                                    "exception is $e"
                                    item.value = ""
                                }
                            }
                        }
                    }
                    "height" -> {
                        item.issuerId = item.identifier!!
                        item.value = item.value?.run {
                            try {
                                "height Received $this"
                                // Skip mode treats the value as inches unless it already has the
                                // 5' 10'' shape. "70" gives floor(70 / 12) = 5 and 70 % 12 = 10,
                                // so the result is "5' 10''".
                                if (skipItems) {
                                    if (Pattern.compile("([0-9])+' ([0-9)])+''").matcher(this)
                                            .matches()
                                    ) {
                                        this
                                    } else {
                                        val inches = this.toDouble()
                                        "height Received Inches $this"
                                        val feet = floor(inches / 12).toInt()
                                        val remainingInches = (inches % 12).roundToInt()

                                        "$feet' $remainingInches''"
                                    }
                                } else {
                                    // Otherwise the value is read as centimetres. "178" / 2.54 =
                                    // 70.08, which rounds to 70 and gives "5' 10''". Non-numeric
                                    // input gives "" through NumberFormatException, and a null
                                    // value also gives "".
                                    val heightIninches =
                                        (this.toDouble() / 2.54).roundToInt()
                                    val feet = (heightIninches / 12).toInt()
                                    val remainingInches = (heightIninches % 12).toInt()
                                    "$feet' $remainingInches''"

                                }

                            } catch (e: NumberFormatException) {
                                ""
                            }
                        } ?: ""
                    }
                }
            }
            // Compact mode keeps only names, a few labelled fields and defaults. vlastItemsMap and
            // addressItemsMap are passed to buildResultItems still empty in this branch.
            if (ResultBuilder.isCompactMode) {
                val firstItemsMap = HashMap<String, String>()
                val addressItemsMap = HashMap<String, String>()
                val vlastItemsMap = HashMap<String, String>()

                val floorVImageMap = HashMap<String, FormItem>()
                val builtItems = ArrayList<FormItem>()
                // resultItems and builtItems are the same list. The adapter later shows whatever
                // buildResultItems leaves in it.
                resultItems = builtItems
                // The label map is passed to addDefault for identifiers that have no case of their
                // own.
                val fieldNames = ParamStore.instance.buildLabelMap(activity)
                tempItems.forEach { item ->
                    val keyValue = ResultBuilder.keyOf(item)
                    when (keyValue) {
                        "given_name",
                        "family_name",
                        -> {
                            item.toString()
                            // Given and family names go to firstItemsMap under their keys rather
                            // than becoming labelled rows here.
                            ResultBuilder.addToMap(keyValue, firstItemsMap, item)
                        }

                        "name_nat_char" -> {
                            // Each labelled field gets its display label through issuerId before
                            // going into floorVImageMap.
                            item.issuerId = activity.getString(R.string.txt_full_name_utf)
                            ResultBuilder.addLabeled(keyValue, floorVImageMap, item)
                        }

                        "gender" -> {
                            item.issuerId = activity.getString(R.string.txt_gender_sex)
                            ResultBuilder.addLabeled(keyValue, floorVImageMap, item)
                        }

                        "birthdate" -> {
                            item.issuerId = activity.getString(R.string.txt_date_of_birth)
                            ResultBuilder.addLabeled(keyValue, floorVImageMap, item)
                        }

                        "issuing_jurisdiction" -> {
                            item.issuerId = activity.getString(R.string.txt_state)
                            ResultBuilder.addLabeled(keyValue, floorVImageMap, item)
                        }

                        "expiry_date" -> {
                            item.issuerId = activity.getString(R.string.txt_expiry_date)
                            ResultBuilder.addLabeled(keyValue, floorVImageMap, item)
                        }

                        "issue_date" -> {
                            item.issuerId = activity.getString(R.string.txt_issue_date)
                            ResultBuilder.addLabeled(keyValue, floorVImageMap, item)
                        }

                        "portrait" -> {
                            // The portrait is not a row. It is kept for CroppedBitmapLoader after
                            // the loop.
                            ResultBuilder.lastItem = item
                        }

                        "mgmt_lastupdate" -> {
                            // Kept as text and later posted to errorMessage, which fills the
                            // last-update line.
                            ResultBuilder.lastValue = item.value.toString()
                        }

                        else -> ResultBuilder.addDefault(item, fieldNames, keyValue, floorVImageMap)
                    }
                }
                ResultBuilder.buildResultItems(
                    activity,
                    firstItemsMap,
                    vlastItemsMap,
                    floorVImageMap,
                    addressItemsMap,
                    builtItems
                )

            } else {
                // Full mode, which adds address, physical traits, age and age-over handling on top
                // of the compact set.
                val firstItemsMap = HashMap<String, String>()
                val addressItemsMap = HashMap<String, String>()
                val vlastItemsMap = HashMap<String, String>()

                val floorVImageMap = HashMap<String, FormItem>()
                val builtItems = ArrayList<FormItem>()
                resultItems = builtItems
                // Holds the formatted birthdate. Items that come before the birthdate item in the
                // list see null here, so their age results stay empty.
                var age: String? = null
                val fieldNames = ParamStore.instance.buildLabelMap(activity)
                // Set once a real age_in_years item has been handled. After that no computed
                // age_in_years is added.
                var tempItemAdded = false
                tempItems.forEach { item ->
                    val keyValue = ResultBuilder.keyOf(item)
                    // The RealID item never becomes a row; it only sets the flag that uploadDone
                    // later carries.
                    if (keyValue == "RealID") {
                        ResultBuilder.isFlagged = item.value.equals("TRUE", ignoreCase = true)
                    } else {
                        when (keyValue) {
                            "given_name",
                            "family_name",
                            -> {
                                item.toString()
                                ResultBuilder.addToMap(keyValue, firstItemsMap, item)
                            }

                            "name_nat_char" -> {
                                item.issuerId = activity.getString(R.string.txt_full_name_utf)
                                ResultBuilder.addLabeled(keyValue, floorVImageMap, item)
                            }

                            "gender",
                            "height",
                            "eye_color",
                            -> {
                                // Gender, height and eye colour go to the second map rather than
                                // the labelled map.
                                ResultBuilder.addToSecondMap(keyValue, vlastItemsMap, item)
                            }

                            "document_number" -> {
                                item.issuerId = activity.getString(R.string.txt_document_number)
                                ResultBuilder.addLabeled(keyValue, floorVImageMap, item)
                            }

                            // build these alone
                            "resident_postal_code" -> {
                                ResultBuilder.addToMap("resident_postal_code", addressItemsMap, item)
                            }

                            "resident_city" -> {
                                ResultBuilder.addToMap("resident_city", addressItemsMap, item)
                            }

                            "resident_address" -> {
                                ResultBuilder.addToMap("resident_address", addressItemsMap, item)
                            }

                            "resident_state" -> {
                                ResultBuilder.addToMap("resident_state", addressItemsMap, item)
                            }

                            "birthdate" -> {
                                item.issuerId = activity.getString(R.string.txt_date_of_birth)
                                // Already MM-dd-yyyy after the normalizing pass, so
                                // ageFromBirthDate can parse it.
                                age = item.value
                                ResultBuilder.addLabeled(keyValue, floorVImageMap, item)
                            }

                            "issuing_country" -> {
                                item.issuerId = activity.getString(R.string.txt_country)
                                ResultBuilder.addLabeled(keyValue, floorVImageMap, item)
                            }

                            "driving_privileges",
                            "jurisdictionVehicleCode",
                            -> {
                                val displayValue = item.value
                                val hasError = item.errorCode
                                // errorCode is a non-null String here. The class row is left out
                                // only when both the value and the error code are empty.
                                if (!(displayValue.isNullOrEmpty() && hasError.isEmpty())) {
                                    item.issuerId = activity.getString(R.string.txt_class)
                                    ResultBuilder.addLabeled(keyValue, floorVImageMap, item)
                                }
                            }

                            "expiry_date" -> {
                                item.issuerId = activity.getString(R.string.txt_expiry_date)
                                ResultBuilder.addLabeled(keyValue, floorVImageMap, item)
                            }

                            "issue_date" -> {
                                item.issuerId = activity.getString(R.string.txt_issue_date)
                                ResultBuilder.addLabeled(keyValue, floorVImageMap, item)
                            }

                            "mgmt_lastupdate" -> {
                                ResultBuilder.lastValue = item.value.toString()
                            }

                            "portrait" -> {
                                ResultBuilder.lastItem = item
                            }

                            "age_in_years" -> {
                                var displayValue = item.value
                                val hasError = item.errorCode
                                // A reported age with no error is kept. Otherwise the age is
                                // computed from the birthdate, which gives "" if the birthdate has
                                // not been seen yet or cannot be parsed.
                                if (hasError.isEmpty() && !displayValue.isNullOrEmpty()) {
                                } else {
                                    item.value = ageFromBirthDate(age)
                                }
                                ResultBuilder.addToSecondMap(keyValue, vlastItemsMap, item)
                                tempItemAdded = true
                            }

                            "age_over_NN" -> {
                                item.toString()

                                // Only an age-over item that carries an error is recomputed. Its
                                // identifier is rewritten to "age_over__" plus the "PrefAgeOverNN"
                                // preference (default 21). With age 25 and the default, the
                                // identifier becomes "age_over__21", the digits give "21", and 25
                                // >= 21 sets the value to "true". If either side is empty, the
                                // value is left unchanged.
                                if (item.errorCode.isNotEmpty()) {
                                    val prefs = PreferenceManager.getDefaultSharedPreferences(
                                        activity
                                    )
                                    val keyN = prefs.getInt("PrefAgeOverNN", 21)
                                    val prefAge = "age_over__"
                                    item.identifier = prefAge + keyN
                                    val docAge = ageFromBirthDate(age)
                                    val reqAge = item.identifier?.filter { it.isDigit() } ?: ""

                                    if (docAge.isNotEmpty() && reqAge.isNotEmpty()) {
                                        val comparisonResult = docAge.toInt() >= reqAge.toInt()
                                        item.value = comparisonResult.toString()
                                    }
                                }
                                ResultBuilder.addAgeOverItem(item)
                            }

                            else -> ResultBuilder.addDefault(item, fieldNames, keyValue, floorVImageMap)
                        }
                    }
                    // This sits inside the item loop, so it is checked after every item. It yields
                    // values only once a birthdate item has set age. It applies when the request
                    // is not "Custom" or in skip mode.
                    if (!flag || ResultBuilder.skipItems) {
                        // With no age-over field present, an item is built from the preference,
                        // for example "age_over__21" with "true" or "false".
                        if (!ResultBuilder.hasAgeOverField) {
                            val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
                            val keyN = prefs.getInt("PrefAgeOverNN", 21)
                            val ageOverKey = "age_over__$keyN"
                            val docAge = ageFromBirthDate(age)
                            val reqAge = ageOverKey.filter { it.isDigit() }
                            if (docAge.isNotEmpty() && reqAge.isNotEmpty()) {
                                val comparisonResult = docAge.toInt() >= reqAge.toInt()
                                ResultBuilder.addAgeOverItem(
                                    BarcodeViewModel(
                                        identifier = ageOverKey,
                                        value = comparisonResult.toString()
                                    )
                                )
                            }
                        }
                        // Adds a computed age row until a real age_in_years item has been handled.
                        // An empty age adds nothing.
                        if (!tempItemAdded) {
                            val ageInYears = ageFromBirthDate(age)
                            val item = BarcodeViewModel(identifier = "age_in_years", value = ageInYears)
                            "item age" + item
                            if (!item.value.isNullOrEmpty()) {
                                ResultBuilder.addToSecondMap("age_in_years", vlastItemsMap, item)
                            }
                        }
                    }
                }
                ResultBuilder.buildResultItems(
                    activity,
                    firstItemsMap,
                    vlastItemsMap,
                    floorVImageMap,
                    addressItemsMap,
                    builtItems,
                )
            }
            // The portrait is cropped on a plain background thread, with the view model as the
            // target. Only exceptions from building the loader or starting the thread reach this
            // catch, and they post a null portrait.
            try {
                (ResultBuilder.lastItem)?.run {
                    val runnable = CroppedBitmapLoader(this, it)
                    val bitmapThread = Thread { runnable.invoke() }
                    bitmapThread.start()
                }
            } catch (e: Exception) {
                it.croppedBitmap.postValue(null)
            }
            // postValue works from any thread. The uploadDone and croppedBitmap observers,
            // registered later in this method, still get these latest values.
            it.uploadDone.postValue(ResultBuilder.isFlagged)
            it.errorMessage.postValue(ResultBuilder.lastValue)
            it.base64Data.postValue(ResultBuilder.fullName)
            it.processingResult.postValue(ResultBuilder.parsedResult)
        }

        // resultItems is set in both branches, so the list is always installed.
        resultItems?.let { resultList ->
            val layoutManager = LinearLayoutManager(activity)
            binding.gridView.layoutManager = layoutManager
            binding.gridView.apply {
                this.layoutManager = LinearLayoutManager(context)
                // Rows are separated by a dashed divider drawable.
                addItemDecoration(DividerDecoration(ContextCompat.getDrawable(context, R.drawable.dash_divider),false))
                this.adapter = this@ResultFragment.adapter

            }

            adapter.apply {
                this.items.clear()
                this.items.addAll(resultList)
            }

            if (adapter != null) {
                getSavedRequestParams()
            }
            if (isFormatMatch) {
                notifyHostDone()
            }
        }

        // Tapping the barcode opens a larger view. The status button doubles as the hidden tap
        // counter, and Done leaves the result screen.
        binding.imageViewBarCode.setOnClickListener { v -> onImageClick(v) }
        binding.buttonResultStatus.setOnClickListener { v -> onSecretTap(v) }
        binding.btnDOne.setOnClickListener { v -> onNotOfficialClick(v) }

        // Runs after the row list is built, so a successful status notifies the host a second
        // time.
        checkAuthStatus()
        setupImages()
        observeRealIdFlag()
        var encodedResult: String? = null
        // In skip or compact mode the barcode holds the plain ALVONOR text and the status button is
        // hidden. Otherwise the issuer items are encoded again. When there is no data model, no
        // barcode is generated in this branch.
        if (ResultBuilder.skipItems || ResultBuilder.isCompactMode) {
            binding.buttonResultStatus.setVisible(false)
            encodedResult = ResultBuilder.dataModel?.alvonorPlainText
            generateBarcode(encodedResult)
        } else {
            ResultBuilder.dataModel?.asList()?.let {
                encodedResult = StateEncoderUtil().encodeIssuerItems(it, true)
                generateBarcode(encodedResult)
            }
        }
        // Only the first view creation makes the timer. intervalMs is 60,000 ms, while onResume
        // passes the session length to start.
        if (sessionTimer == null) {
            sessionTimer = TimerManager(this).apply {
                intervalMs = 60 * 1000 //1 min
            }
        }
    }

    // Whole years since an "MM-dd-yyyy" birth date, or "" when it cannot be read.
    private fun ageFromBirthDate(birthDate: String?): String {
        // Any parse failure, including a null result from parse, becomes "" through the catch. A
        // value without a "-" returns "" straight away.
        return try {
            if (birthDate != null && birthDate.contains("-")) {
                val today = Calendar.getInstance()
                // SimpleDateFormat is lenient by default, so an out-of-range day or month rolls
                // over instead of failing.
                val format = SimpleDateFormat("MM-dd-yyyy")
                val born = Calendar.getInstance()
                born.time = format.parse(birthDate)!!
                var years = today.get(Calendar.YEAR) - born.get(Calendar.YEAR)
                val month = today.get(Calendar.MONTH)
                val bornMonth = born.get(Calendar.MONTH)
                // Subtracts one year when this year's birthday is still ahead. For example, on the
                // 10th of the birth month with a birthday on the 20th, a year difference of 30
                // gives 29.
                if (bornMonth <= month) {
                    if (bornMonth == month) {
                        if (born.get(Calendar.DAY_OF_MONTH) > today.get(Calendar.DAY_OF_MONTH)) {
                            years--
                        }
                    }
                } else {
                    years--
                }
                years.toString()
            } else {
                ""
            }
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * A null string posts a null bitmap, which hides the barcode. An empty string or the literal
     * "null" posts nothing, so the view keeps its last state.
     */
    private fun generateBarcode(encodedResult: String?) {
        if (encodedResult == null) {
            viewModel.originalBitmap.postValue(null)
            return
        }
        // lifecycleScope belongs to the fragment, not its view, so the work is cancelled only when
        // the fragment itself is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            var bitmap: Bitmap? = null
            if (encodedResult.isNotEmpty() && encodedResult != "null") {
                try {
                    // Asks ZXing for a PDF417 matrix with a requested width of 400 and height of
                    // 1000. The actual size comes from bitMatrix.
                    val bitMatrix = MultiFormatWriter().encode(
                        encodedResult,
                        BarcodeFormat.PDF_417,
                        400,
                        1000
                    )
                    val w = bitMatrix.width
                    val h = bitMatrix.height
                    val pixels = IntArray(w * h)
                    for (y in 0 until h) {
                        // Pixels are stored row by row. With w = 400, pixel (x = 5, y = 2) lands
                        // at index 2 * 400 + 5 = 805.
                        val offset = y * w
                        for (x in 0 until w) {
                            pixels[offset + x] =
                                if (bitMatrix[x, y]) Color.BLACK else Color.WHITE
                        }
                    }
                    bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                    bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
                    bitmap?.height
                    bitmap?.width
                } catch (e: WriterException) {
                    e.printStackTrace()
                    e.message
                }
            }

            // Switch back to the main thread
            withContext(Dispatchers.Main) {
                // A bitmap is posted only when encoding worked. onBarcodeReady then shows it.
                bitmap?.run {
                    viewModel.originalBitmap.postValue(this)
                }
            }
        }
    }

    private fun onImageClick(view: View) {
        // Shown as a non-cancellable bottom sheet with the tag "Show", and only while an activity
        // is attached.
        BarcodeBottomSheetDialogFragment().apply {
            this.isCancelable = false
        }.run {
            this@ResultFragment.activity?.let { this.show(it.supportFragmentManager, "Show") }
        }
    }

    private fun onSecretTap(view: View) {
        AppUtils.instance.run {
            if (clickCount > 10) {
                showSecurityInfo()
                clickCount = 0
            }
        }
        clickCount++
    }

    /**
     * Bound to the Done button. It ends the activity with RESULT_CANCELED and an empty Intent, the
     * same way onTimeout does.
     */
    private fun onNotOfficialClick(view: View) {
        val intent = Intent()
        activity?.setResult(Activity.RESULT_CANCELED, intent)
        activity?.finish()
    }

    private fun notifyHostDone() {
        // Only non-production builds notify the host, and only when it is a ResultActivity2.
        if (!AppUtils.instance.isProduction()) {
            (activity as? ResultActivity2)?.onResultCleared()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before any view callback, so the lateinit viewModel is ready for onViewCreated
        // and the observers.
        viewModel = ViewModelProvider(requireActivity()).get(ResultViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references when the view goes away. The observers stop too, since they
        // are bound to viewLifecycleOwner.
        _binding = null
    }

    /**
     * Returns a fixed tag string.
     */
    override fun tagName(): String {
        return "ResultSuccessFragment"
    }
}
