/*
 * Settings screen fragment that loads current values from the default SharedPreferences into its
 * toggles and labels, and writes each change back under fixed keys. onCreateView inflates and
 * binds the layout, and every other method reads it through binding. onViewCreated then wires the
 * click and toggle listeners and fills in the initial state. Results from launched screens return
 * through onActivityResult, keyed by request codes 1002, 1006 and 1007, and the time picker
 * reports back through onTimeSelected. Log level choices are stored as a Gson JSON list under
 * PrefLogLevel and are read back after every change before displayLogLevels shows them.
 */
package app.settings

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.dramevik.idverify.android.R
import com.dramevik.verify.view.home.HomeActivity
import com.dramevik.verify.view.setting.ageverification.AgeVerificationActivity
import com.dramevik.verify.view.setting.attributesettings.AttributeSettingsActivity
import com.dramevik.verify.view.webview.WebViewActivity
import app.faq.databinding.SettingsBinding
import app.fragment.BaseFragment
import app.fragment.ConnectionType2
import app.language.select.SelectLanguageFragment
import faq.FaqFragment
import app.ui.settings.quickreference.QuickReferenceFragment
import app.ui.timeselect.TimeSelectionDialog
import app.locale.alvonor.AppUtils
import app.locale.alvonor.LogLevelListToken
import app.certs.CertificateCopier
import app.locale.alvonor.LocalisationUtil
import common.utils.UiUtils
import dramevik.verify.sdk.common.logger.LogLevel
import dramevik.verify.sdk.terminal.client.APIVersion
import java.lang.reflect.Type

/**
 * Implements TimeSelectionListener so that showTimeoutPicker can register this fragment as the
 * dialog's listener.
 */
open class SettingsFragment : BaseFragment(), TimeSelectionDialog.TimeSelectionListener {
    /**
     * Toolbar title that onStop restores. onCreate fills it from the "param1" argument; without
     * that argument it stays "" and onStop sets an empty title.
     */
    var param: String? = ""
    /**
     * Holds the most recently built log level dialog so that its Cancel handler can dismiss it.
     */
    var dialog1: AlertDialog?=null

    /**
     * Assigned in onCreateView. Any access before that, such as an early onTimeSelected or
     * onActivityResult, throws UninitializedPropertyAccessException.
     */
    lateinit var binding: SettingsBinding

    /**
     * Called by TimeSelectionDialog. It only updates the label text and stores no preference, so
     * the PrefExpirationSelection value read in onViewCreated stays as it was.
     */
    override fun onTimeSelected(timeInMinutes: String) {
        binding.textEt.text = timeInMinutes
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        intent?.extras?.getString("AGE_OVER_NN")
        var data: String? = null

        // Request code 1002 comes from the age verification row, and the AGE_OVER_NN extra carries
        // the chosen age as a string.
        if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
            if (intent != null) {
                data = intent.extras?.getString("AGE_OVER_NN")
                // Shows "0" when the extra is missing, and nothing is stored in that case.
                binding.textViewAgeData.text = getString(R.string.txt_ageValue, data ?: "0")

                val ageOver: String = data + " and " + activity
                // Writes only when both the host activity and the extra are present. toInt expects
                // a decimal integer string, so "18" is stored as 18 under PrefAgeOverNN.
                if (activity != null && data != null) {
                    val ageOverNN = data.toInt()
                    context?.let {
                        PreferenceManager.getDefaultSharedPreferences(
                            it
                        ).edit().putInt("PrefAgeOverNN", ageOverNN)
                            .apply()
                    }
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1006) {
            // Request code 1006 comes from the attribute settings screen. The summary is reloaded
            // from storage rather than read from the result intent.
            binding.textViewASData.text = getSavedRequestParams()
        } else if (requestCode == 1007 && resultCode == Activity.RESULT_OK) {
            // Request code 1007 comes from the folder picker opened by textViewLoadCertificate,
            // and intent.data is the chosen tree URI.
            try {
                "requestCode=$requestCode"

                var path: String? = null
                intent?.data?.let {
                    // copyCertificates returns a path or null. When it returns null, nothing is
                    // saved and no certificates are loaded.
                    path = CertificateCopier.copyCertificates(requireContext(), it)
                }

                if (path != null) {
                    // Path is saved before loadCertificates(true) runs, so that call already sees
                    // the new location.
                    PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
                        .putString("Path", path).apply()
                    loadCertificates(true)
                }
            } catch (e: Exception) {
                // Any exception while copying or loading ends in a toast asking for a correct
                // path. If the copy itself throws, the stored Path is left unchanged.
                UiUtils.toast(requireActivity(), getString(R.string.textSelectCorrectPath))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes, so param and dialog1 survive a
        // recreation of the activity.
        retainInstance = true
        arguments?.let {
            param = it.getString("param1")
        }
        var savedAgeOverNN:Int? = null
        activity?.let {
            // Falls back to 21 when no age is stored.
            savedAgeOverNN = PreferenceManager.getDefaultSharedPreferences(it.applicationContext).getInt(
                "PrefAgeOverNN", 21)
        }

        // A stored age of 0 is treated as unset and rewritten as 21, so onViewCreated then shows
        // 21 instead of 0.
        if(savedAgeOverNN != null && savedAgeOverNN == 0) {
            activity?.let {
                val sharedPreferences: SharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(it.applicationContext)
                sharedPreferences.edit().putInt("PrefAgeOverNN", 21).apply()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registered with viewLifecycleOwner, so the callback is removed when this view is
        // destroyed and a new one is added for each new view.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true /* enabled by default */) {
            override fun handleOnBackPressed() {
                // Handle the back button event
                tagName()
                // Back pops the top back stack entry of the activity's fragment manager instead of
                // finishing the activity.
                requireActivity().supportFragmentManager.popBackStack()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
        val root = inflater.inflate(R.layout.fragment_setting, container, false)
        // Binding the inflated root gives the binding that every listener below uses. It must be
        // set before onViewCreated runs.
        binding = SettingsBinding.bind(root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opens WebViewActivity with URL and Title extras. The help, terms and privacy rows below
        // follow the same pattern with other string resources.
        binding.buttonAboutUs.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("URL", getString(R.string.url_about_us))
            bundle.putString("Title", getString(R.string.txt_about))
            UiUtils.navigateWithBundle(this, WebViewActivity::class.java, bundle)
        }
        // Turning debug mode off also resets the stored log levels to a single NONE entry, so the
        // label then shows [NONE].
        binding.toggleButtonDebugMode.setOnCheckedChangeListener { _, isChecked ->
            activity?.let { currentActivity ->
                UiUtils.changeVisibility(binding.textViewLogLevel, isChecked)
                if (!isChecked) {
                    val sharedPreferences: SharedPreferences =
                        PreferenceManager.getDefaultSharedPreferences(requireContext())
                    val logLevel = AppUtils.instance.singleLogLevelList(LogLevel.NONE)
                    val editor: SharedPreferences.Editor = sharedPreferences.edit()
                    // Gson writes the enum list by constant name, for example ["NONE"], and
                    // LogLevelListToken reads that back into a List<LogLevel>.
                    val logLevelJson = Gson().toJson(logLevel)
                    editor.putString("PrefLogLevel", logLevelJson)
                    editor.apply()
                }
                val sharedPreferences: SharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(requireActivity())

                // Reads the value back from storage instead of using logLevel above, so the label
                // shows what is stored in both branches.
                val logLevelJson = sharedPreferences.getString(
                    "PrefLogLevel",
                    AppUtils.instance.singleLogLevelList(LogLevel.VERBOSE).toString()
                )
                val logLevelT: Type = LogLevelListToken().type
                val arrLevels: List<LogLevel>? = Gson().fromJson(
                    logLevelJson,
                    logLevelT
                )
                arrLevels?.let { it1 -> displayLogLevels(*it1.toTypedArray()) }
                // PrefDebuggable is written last. onViewCreated uses it to restore this toggle and
                // to decide whether the log levels are shown.
                PreferenceManager.getDefaultSharedPreferences(currentActivity)
                    .edit().putBoolean("PrefDebuggable", isChecked).apply()
            }
        }
        // Stores only the flag. The L2CAP toggle below can force it back to false.
        binding.toggleMultiRequest.setOnCheckedChangeListener { _, isChecked ->
            activity?.let {
                PreferenceManager.getDefaultSharedPreferences(it)
                    .edit().putBoolean(
                        "PrefMultiRequest", isChecked
                    ).apply()
            }
        }
        binding.toggleL2capButton.setOnCheckedChangeListener { _, isChecked ->
            activity?.let {
                PreferenceManager.getDefaultSharedPreferences(it)
                    .edit().putBoolean("PrefL2cap", isChecked).apply()
                // Turning L2CAP on excludes multi request: the flag is stored as false, the toggle
                // is unchecked from that stored value, and its three views are hidden. Turning
                // L2CAP off only shows the views again and does not restore the earlier flag.
                if (isChecked){
                    PreferenceManager.getDefaultSharedPreferences(requireContext())
                        .edit().putBoolean("PrefMultiRequest", false).apply()
                    // Setting isChecked from code fires toggleMultiRequest's own listener when the
                    // state changes, and that listener writes false again.
                    binding.toggleMultiRequest.isChecked = requireContext().let { it1 ->
                        PreferenceManager.getDefaultSharedPreferences(it1)
                            .getBoolean("PrefMultiRequest",false)
                    }
                    UiUtils.changeVisibility(binding.toggleBMultiRequest, false)
                    UiUtils.changeVisibility(binding.toggleMultiRequest, false)
                    UiUtils.changeVisibility(binding.viewToggleMultiRequest, false)
                }
                else{
                    UiUtils.changeVisibility(binding.toggleBMultiRequest, true)
                    UiUtils.changeVisibility(binding.toggleMultiRequest, true)
                    UiUtils.changeVisibility(binding.viewToggleMultiRequest, true)
                }
            }
        }
        binding.toggleV2Button.setOnCheckedChangeListener { _, isChecked ->
            activity?.let {
                // Checked maps to V1 and unchecked maps to V2. The constant's name is stored, and
                // the restore in onViewCreated checks the toggle only when the stored name is V1.
                val sdkAPIVersion =
                    if (isChecked) APIVersion.V1 else APIVersion.V2
                PreferenceManager.getDefaultSharedPreferences(requireContext())
                    .edit()
                    .putString("vsdkAPIVersion", sdkAPIVersion.name).apply()
            }
        }

        binding.tbEnableRdrEng.setOnCheckedChangeListener { _, isChecked ->
            activity?.let {
                // Stores the reader engagement flag, which is read back the next time the view is
                // created.
                PreferenceManager.getDefaultSharedPreferences(it)
                    .edit().putBoolean("enableReaderEngagement", isChecked)
                    .apply()
            }
        }

        binding.llAgeVerification.setOnClickListener{
            val bundle = Bundle()
            bundle.putString("DATA", "AgeSettings")
            // Opens AgeVerificationActivity for a result under request code 1002, which
            // onActivityResult handles.
            UiUtils.navigateForResult(this, AgeVerificationActivity::class.java, bundle, 1002)
        }

        // Builds a multi-choice dialog over every LogLevel constant, pre-checked from the stored
        // list. A selection takes effect only when Done is pressed.
        binding.textViewLogLevel.setOnClickListener {
            val alertDialogBuilder = AlertDialog.Builder(requireContext())
            alertDialogBuilder.setTitle("Select Log Level")
            alertDialogBuilder.setCancelable(false)
            val selectedLogLevels: MutableList<LogLevel> = ArrayList()

            val levelList =
                LogLevel.values().map { it.name }
                    .toTypedArray()
            // checkedItems uses the same indexes as levelList, which follows LogLevel.values()
            // order.
            val checkedItems = BooleanArray(levelList.size)

            val sharedPreferences: SharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext())
            val logLevelJson = sharedPreferences.getString(
                "PrefLogLevel",
                AppUtils.instance.singleLogLevelList(LogLevel.VERBOSE).toString()
            )
            val logLevelT: Type = LogLevelListToken().type
            val logLevelList: List<LogLevel>? = Gson().fromJson(
                logLevelJson,
                logLevelT
            )
            // Each stored level checks the entry whose name matches it; for example, a stored
            // ["VERBOSE","NONE"] checks those two entries.
            for (i in 0 until logLevelList!!.size) {
                checkedItems[levelList.indexOf(logLevelList[i].name)] = true
            }
            alertDialogBuilder.setMultiChoiceItems(levelList,
                checkedItems) { _, which, isChecked -> checkedItems[which] = isChecked }
            // Collects the checked names in enum order, so the stored list follows
            // LogLevel.values() order rather than the order of ticking. With nothing checked, an
            // empty list [] is stored.
            alertDialogBuilder.setPositiveButton("Done") { _, which ->
                for (i in checkedItems.indices) {
                    if (checkedItems[i]) {
                        selectedLogLevels.add(LogLevel.valueOf(levelList[i]))
                    }
                }
                val sharedPreferences: SharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(requireContext())
                val editor: SharedPreferences.Editor = sharedPreferences.edit()
                val logLevelJson = Gson().toJson(selectedLogLevels)
                editor.putString("PrefLogLevel", logLevelJson)
                editor.apply()

                // Reads back the value just written. apply updates the in-memory preferences at
                // once, so the new list is returned here.
                val savedPreferences: SharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(requireActivity())

                val savedLogLevelJson = savedPreferences.getString(
                    "PrefLogLevel",
                    AppUtils.instance.singleLogLevelList(LogLevel.VERBOSE).toString()
                )
                val logLevelT: Type = LogLevelListToken().type
                val arrLevels: List<LogLevel>? = Gson().fromJson(
                    savedLogLevelJson,
                    logLevelT
                )
                arrLevels?.let { it1 -> displayLogLevels(*it1.toTypedArray()) }
            }
            // Cancel stores nothing and redisplays the stored list, which drops any ticks made in
            // the dialog.
            alertDialogBuilder.setNegativeButton("Cancel") { _, which -> dialog1?.dismiss()
                val sharedPreferences: SharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(requireActivity())

                val logLevelJson = sharedPreferences.getString(
                    "PrefLogLevel",
                    AppUtils.instance.singleLogLevelList(LogLevel.VERBOSE).toString()
                )
                val logLevelT: Type = LogLevelListToken().type
                val arrLevels: List<LogLevel>? = Gson().fromJson(
                    logLevelJson,
                    logLevelT
                )
                arrLevels?.let { it1 -> displayLogLevels(*it1.toTypedArray()) }
            }
            // clear log level
            alertDialogBuilder.setNeutralButton("Clear All") { _, which ->
                for (i in checkedItems.indices) {
                    checkedItems[i] = false
                }
                // Clear All stores a single VERBOSE entry rather than an empty list, so the label
                // then shows [VERBOSE].
                val sharedPreferences: SharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(requireContext())
                val editor: SharedPreferences.Editor = sharedPreferences.edit()
                val logLevelList = AppUtils.instance.singleLogLevelList(LogLevel.VERBOSE)
                editor.putString("PrefLogLevel", Gson().toJson(logLevelList))
                editor.apply()

                val savedPreferences: SharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(requireActivity())

                val savedLogLevelJson = savedPreferences.getString(
                    "PrefLogLevel",
                    AppUtils.instance.singleLogLevelList(LogLevel.VERBOSE).toString()
                )
                val logLevelT: Type = LogLevelListToken().type
                val arrLevels: List<LogLevel>? = Gson().fromJson(
                    savedLogLevelJson,
                    logLevelT
                )
                arrLevels?.let { it1 -> displayLogLevels(*it1.toTypedArray()) }

            }
            alertDialogBuilder.create()
            // The dialog that is shown is kept in dialog1 so that the Cancel handler can reach it.
            dialog1 = alertDialogBuilder.create()
            dialog1?.show()
        }

        // This listener is replaced near the end of onViewCreated, where the row is also hidden
        // when no languages are available.
        binding.llLanguage.setOnClickListener {
            val selectLanguageFragment = SelectLanguageFragment()
            val args = Bundle()
            args.putBoolean(selectLanguageFragment.paramKey, false)
            selectLanguageFragment.arguments = args
            // Adds the fragment into permissionContainer with a back stack tag, so back navigation
            // returns here. Nothing happens if the activity is gone.
            activity?.supportFragmentManager?.let {
                UiUtils.addToBackStack(
                    it,
                    R.id.permissionContainer,
                    selectLanguageFragment, "selectLocale"
                )
            }
        }
        binding.llAttributeSettings.setOnClickListener {
            // Request code 1006 makes onActivityResult reload the attribute summary.
            UiUtils.navigateForResult(this, AttributeSettingsActivity::class.java, Bundle(), 1006)
        }
        binding.textViewFaq.setOnClickListener {
            val faqFragment = FaqFragment()
            val args = Bundle()
            faqFragment.arguments = args
            activity?.supportFragmentManager?.let {
                // The FAQ and quick reference rows push their fragments into the same
                // permissionContainer, each under its own tag.
                UiUtils.addToBackStack(it, R.id.permissionContainer, faqFragment, "faq")
            }
        }
        binding.textViewQuickReference.setOnClickListener {
            val quickReferenceFragment = QuickReferenceFragment()
            val args = Bundle()
            quickReferenceFragment.arguments = args
            activity?.supportFragmentManager?.let {
                UiUtils.addToBackStack(
                    it,
                    R.id.permissionContainer,
                    quickReferenceFragment, "quickReferenceGuide"
                )
            }
        }
        binding.textViewHelp.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("URL", getString(R.string.url_help))
            bundle.putString("Title", getString(R.string.txt_help))
            UiUtils.navigateWithBundle(this, WebViewActivity::class.java, bundle)
        }
        binding.textViewTermsOfUse.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("URL", getString(R.string.url_terms_and_condition))
            bundle.putString("Title", getString(R.string.txt_terms_of_use))
            UiUtils.navigateWithBundle(this, WebViewActivity::class.java, bundle)
        }
        binding.textViewPrivacyPolicy.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("URL", getString(R.string.url_privacy_policy))
            bundle.putString("Title", getString(R.string.txt_privacy_policy_settings))
            UiUtils.navigateWithBundle(this, WebViewActivity::class.java, bundle)
        }
        // Sets the connection label before its click listener is attached. It is called again
        // after setup and after each choice.
        updateConnectionSettingsUi()
        binding.textViewConnectSetting.setOnClickListener{
            val builder: AlertDialog.Builder =
                AlertDialog.Builder(context)
            builder.setTitle(getString(R.string.textConfigureConnection))
            // Offers four ConnectionType2 names, and the chosen name is stored as it is under
            // connectionConfKey.
            val connectionList: List<String> = listOf(ConnectionType2.mDOC_CENTRAL.name, ConnectionType2.mDoc_PERIPHERAL.name, ConnectionType2.NFC.name, ConnectionType2.WifiAware.name)
            val arr = connectionList.toTypedArray()
            builder.setItems(arr) { dialog, which ->
                // The 'which' argument contains the index position
                // of the selected item
                val isEnable = connectionList[which] != ConnectionType2.NFC.name || connectionList[which] != ConnectionType2.WifiAware.name
                // In production, updateConnectionSettingsUi runs next and overrides these
                // visibility calls, hiding the L2CAP row for NFC and WifiAware.
                UiUtils.changeVisibility(binding.toggleL2cap, isEnable)
                UiUtils.changeVisibility(binding.viewL2cap, isEnable)
                UiUtils.changeVisibility(binding.toggleL2capButton, isEnable)
                PreferenceManager
                    .getDefaultSharedPreferences(requireContext())
                    .edit()
                    .putString(
                        "connectionConfKey", // Conn Conf
                        connectionList[which]
                    )
                    .apply()
                // Reads the stored choice back, so after picking NFC the label ends with "(NFC)".
                updateConnectionSettingsUi()
            }
            val dialog: AlertDialog = builder.create()
            dialog.show()
        }
        binding.textViewLoadCertificate.setOnClickListener{
            // Opens the system folder picker. The chosen tree URI returns to onActivityResult
            // under request code 1007.
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            startActivityForResult(intent, 1007);
        }
        // The timeout title and its value label both open the same picker.
        binding.textAppTimeout.setOnClickListener {
            showTimeoutPicker()
        }
        binding.textEt.setOnClickListener {
            showTimeoutPicker()
        }

        binding.textViewVersion.text = getString(R.string.txt_version, "3.2.0", 1654)
        val savedAgeOverNN: Int? =
            getContext()?.let { PreferenceManager.getDefaultSharedPreferences(it).getInt("PrefAgeOverNN", 21) }
        savedAgeOverNN.toString()
        binding.textViewAgeData.text = getString(R.string.txt_ageValue,
            savedAgeOverNN?.toString() ?: "0")
        binding.textViewLanguageData.text = getLanguageCode()
        binding.textViewASData.text =  getSavedRequestParams()
        // isProductionVersion is passed as the visibility flag for each developer setting below.
        val isProductionVersion = AppUtils.instance.isProduction()

        UiUtils.changeVisibility(binding.toggleButtonDebugMode, isProductionVersion)
        UiUtils.changeVisibility(binding.toggleButtonText, isProductionVersion)
        // Check Debugability
        binding.toggleButtonDebugMode.isChecked =
            context?.let { PreferenceManager.getDefaultSharedPreferences(it).getBoolean("PrefDebuggable", false) } ?: false

        UiUtils.changeVisibility(binding.textViewConnectSetting, isProductionVersion)
        UiUtils.changeVisibility(binding.textViewLoadCertificate, isProductionVersion)

        val isDebuggingEnable: Boolean =
            PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean("PrefDebuggable", false)
        // The log level row is shown and filled only when debug mode is stored as on.
        if (isDebuggingEnable){
            UiUtils.changeVisibility(binding.textViewLogLevel, isProductionVersion)
            val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireActivity())

            val logLevelJson = sharedPreferences.getString("PrefLogLevel", AppUtils.instance.singleLogLevelList(LogLevel.VERBOSE).toString())
            val logLevelT: Type = LogLevelListToken().type
            val arrLevels: List<LogLevel>? = Gson().fromJson(logLevelJson, logLevelT)
            arrLevels?.let { it1 -> displayLogLevels(*it1.toTypedArray()) }
        }

        UiUtils.changeVisibility(binding.viewToggleET, isProductionVersion)

        // Timeout
        UiUtils.changeVisibility(binding.textAppTimeout, isProductionVersion)

        UiUtils.updateVisibility(binding.textEt, isProductionVersion)
        UiUtils.updateVisibility(binding.viewAppTimeOut, isProductionVersion)

        // The timeout is stored in milliseconds with a default of 3600000. That gives 3600000 /
        // 1000 = 3600 seconds, and 3600 / 60 = 60, shown as "60 Minutes". Integer division drops
        // remainders, so 90000 shows as 1.
        val timeoutMillis: Long =
            PreferenceManager.getDefaultSharedPreferences(requireContext()).getLong("PrefExpirationSelection", 3600000L)
        tagName()
        "Pref Time $timeoutMillis"
        binding.textEt.text =  "${(timeoutMillis / 1000)/60} Minutes"
        UiUtils.changeVisibility(binding.toggleBMultiRequest, isProductionVersion)
        UiUtils.changeVisibility(binding.toggleMultiRequest, isProductionVersion)
        UiUtils.changeVisibility(binding.viewToggleMultiRequest, isProductionVersion)

        // Multi Request
        binding.toggleMultiRequest.isChecked =
            requireContext().let { PreferenceManager.getDefaultSharedPreferences(it).getBoolean("PrefMultiRequest", false) }

        // SDK API Version
        UiUtils.changeVisibility(binding.toggleV2, isProductionVersion)
        UiUtils.changeVisibility(binding.viewV2Client, isProductionVersion)
        UiUtils.changeVisibility(binding.toggleV2Button, isProductionVersion)

        tagName()
        "API Version ${requireContext().let { APIVersion.valueOf(PreferenceManager.getDefaultSharedPreferences(it).getString(
            "vsdkAPIVersion",
            APIVersion.V2.name
        ) ?: APIVersion.V2.name) }.name}"
        // Checked only when the stored name is V1, which matches the toggle listener; with nothing
        // stored, the V2 default leaves it unchecked. valueOf throws for a stored name that is not
        // an APIVersion constant.
        binding.toggleV2Button.isChecked = requireContext().let {
            APIVersion.valueOf(PreferenceManager.getDefaultSharedPreferences(it)
                .getString("vsdkAPIVersion", APIVersion.V2.name)
                ?: APIVersion.V2.name)
        }.name == APIVersion.V1.name

        // L2CAP
        UiUtils.changeVisibility(binding.toggleL2cap, isProductionVersion)
        UiUtils.changeVisibility(binding.viewL2cap, isProductionVersion)
        UiUtils.changeVisibility(binding.toggleL2capButton, isProductionVersion)

        tagName()
        val isl2capEnabled: Boolean =
            requireContext().let { PreferenceManager.getDefaultSharedPreferences(it).getBoolean("PrefL2cap", false) }
        "L2CAP Enable ${isl2capEnabled}"
        // Like the other restores, a stored true fires the L2CAP listener. That listener writes
        // PrefMultiRequest as false and hides the multi request views again.
        binding.toggleL2capButton.isChecked =
            requireContext().let { PreferenceManager.getDefaultSharedPreferences(it).getBoolean("PrefL2cap", false) }

        // ReaderEnagagement
        UiUtils.changeVisibility(binding.textEnableReaderEng, isProductionVersion)
        UiUtils.changeVisibility(binding.viewRdrEnagenement, isProductionVersion)
        UiUtils.changeVisibility(binding.tbEnableRdrEng, isProductionVersion)

        // Restores the reader engagement toggle from its stored flag, which defaults to false.
        binding.tbEnableRdrEng.isChecked = requireContext().let {
            PreferenceManager.getDefaultSharedPreferences(it)
                .getBoolean("enableReaderEngagement", false)
        }

        // Runs after the L2CAP restore so that, in production, the stored connection decides the
        // final visibility of the L2CAP row.
        updateConnectionSettingsUi()
        context?.let {
            // An empty language map hides the language row. Otherwise the listener set earlier is
            // replaced by an equivalent one.
            if (LocalisationUtil.getLanguageMap(it).isEmpty())
                binding.llLanguage.visibility = View.GONE
            else
                binding.llLanguage.setOnClickListener {
                    val selectLanguageFragment = SelectLanguageFragment()
                    val args = Bundle()
                    args.putBoolean(selectLanguageFragment.paramKey, false)
                    selectLanguageFragment.arguments = args
                    activity?.supportFragmentManager?.let { fragmentManager ->
                        UiUtils.addToBackStack(fragmentManager, R.id.permissionContainer, selectLanguageFragment, "selectLocale")
                    }
                }
        }
    }

    fun showTimeoutPicker() {
        // Creates a fresh dialog on each call. The listener is set on the instance, and the
        // arguments bundle is empty.
        val newFragment: DialogFragment = TimeSelectionDialog()
        val args = Bundle()
        newFragment.arguments = args
        (newFragment as TimeSelectionDialog).listener = this
        // Shown on the activity's fragment manager under the tag "Select Time", not on this
        // fragment's child manager.
        newFragment.show(requireActivity().supportFragmentManager, "Select Time")
    }

    @SuppressLint("RestrictedApi")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The title is set only when the host is a HomeActivity. The up-button calls cast to
        // AppCompatActivity directly and throw ClassCastException for any other host. The
        // navigation click pops the back stack, as the back callback does.
        super.onActivityCreated(savedInstanceState)
        (activity as? HomeActivity)?.binding?.toolbar?.title =
            context?.resources?.getString(R.string.txt_settings)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
        (activity as? HomeActivity)?.binding?.toolbar?.setNavigationOnClickListener { requireActivity().supportFragmentManager.popBackStack() }
    }

    fun displayLogLevels(vararg levels: LogLevel) {
        val str =
            levels.asIterable().map { it.name }.toMutableList() as? MutableList<String> ?: arrayListOf<String>()
        tagName()
        "Log Level $str"
        binding.textViewLogLevel.text = getString(R.string.txt_log_level_setting, str)
    }

    fun setToolbarTitle(title: String) {
        // Only a HomeActivity host provides the toolbar, so for any other host this call does
        // nothing.
        val toolbar: Toolbar? = (activity as? HomeActivity)?.binding?.toolbar
        toolbar?.title = title
    }

    fun updateConnectionSettingsUi() {
        // Falls back to mDOC_CENTRAL when there is no context or no stored value.
        val connection = context?.let {
            PreferenceManager.getDefaultSharedPreferences(
                it
            ).getString("connectionConfKey", ConnectionType2.mDOC_CENTRAL.name)
                ?: ConnectionType2.mDOC_CENTRAL.name
        }?: ConnectionType2.mDOC_CENTRAL.name

        // The L2CAP row's visibility follows the connection only in production. Outside production
        // this method leaves those views as they are.
        if(AppUtils.instance.isProduction()) {
            if (connection == ConnectionType2.NFC.name || connection == ConnectionType2.WifiAware.name){
                UiUtils.changeVisibility(binding.toggleL2cap, false)
                UiUtils.changeVisibility(binding.viewL2cap, false)
                UiUtils.changeVisibility(binding.toggleL2capButton, false)
            }
            else{
                UiUtils.changeVisibility(binding.toggleL2cap, true)
                UiUtils.changeVisibility(binding.viewL2cap, true)
                UiUtils.changeVisibility(binding.toggleL2capButton, true)
            }
        }
        // The label appends the connection name on a new line, for example "(WifiAware)".
        // requireContext throws if the fragment is detached, even though the connection lookup
        // above tolerates a missing context.
        binding.textViewConnectSetting.text = String.format(
            requireContext().getString(R.string.txt_connect_setting)+"\n (%s)",
            connection,
        )
    }

    override fun onResume() {
        super.onResume()
        // Sets the settings title each time the fragment resumes.
        getContext()?.let {
            it.resources?.getString(R.string.txt_settings)?.let { it1 -> setToolbarTitle(it1) }
        }
    }

    override fun onStop() {
        super.onStop()
        // Gives the toolbar title back to param when leaving. With the default "", the title
        // becomes empty.
        param?.let { setToolbarTitle(it) }
    }
}
