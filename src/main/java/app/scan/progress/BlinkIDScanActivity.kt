/*
 * Base screen that takes a device engagement result and drives a credential request through to the
 * result screen. A licence data model, or compact-mode engagement data, goes straight to
 * ResultActivity. Any other engagement first picks a connection type and gathers the runtime
 * permissions that type needs. Once they are held, it builds an ApiConfigs from saved preferences
 * and sends the request. The request callback updates the progress views, starts a timeout timer
 * and opens the result screen once, guarded by the shared resultSent flag. initApiConfigs must run
 * before each send, since the send reads the apiConfigs field it fills.
 */
package app.scan.progress

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import app.timer.TimerManager
import app.fragment.ConnectionType2
import app.locale.alvonor.AppUtils
import app.locale.alvonor.ParamKeyComparator
import app.locale.alvonor.ParamSortComparator
import app.locale.alvonor.ParamStore
import permission.dialog.DialogText
import permission.dialog.PermissionFragment
import permission.dialog.PermissionHandler
import app.scan.BarcodeScanActivity2
import app.ui.customparams.ParamModel
import app.verify.results.ResultBuilder
import app.result.viewmodel.ResultViewModel
import app.util.handleDenied
import app.util.onPermanentlyDenied
import app.util.setVisible
import app.util.showRationale
import com.dramevik.idverify.android.R
import com.dramevik.verify.view.result.ResultActivity
import dramevik.verify.sdk.common.callback.DeviceEngagementCallback
import dramevik.verify.sdk.common.error.model.IError
import dramevik.verify.sdk.common.error.model.VSDKError
import dramevik.verify.sdk.common.model.CancelReason
import dramevik.verify.sdk.common.model.ConnectionType
import dramevik.verify.sdk.common.model.ProgressItem
import dramevik.verify.sdk.common.model.ResponseItem
import dramevik.verify.sdk.common.model.api.ApiConfigs
import dramevik.verify.sdk.common.model.api.DLDataModel
import dramevik.verify.sdk.common.model.api.MIDRequestParam
import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel
import dramevik.verify.sdk.terminal.callback.RequestCallback
import dramevik.verify.sdk.terminal.client.IDVerifyClientV2
import dramevik.verify.sdk.versionmodel.base.Taggable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements PermissionHandler itself, so it both asks for permissions and receives the outcome
 * from the permission dialog.
 */
abstract class BlinkIDScanActivity : BarcodeScanActivity2(), Taggable, PermissionHandler {
    private var viewModel: ResultViewModel? = null

    /**
     * Null until initApiConfigs runs; sends go through let, so a null config sends nothing.
     */
    private var apiConfigs: ApiConfigs? = null
    /**
     * Created on the first request-sent event and reused afterwards.
     */
    internal var countDownTimer: CountDownTimer? = null
    /**
     * Set by openResultScreen and by the request callback's error path; once true, later successes
     * and errors from the request callback are dropped.
     */
    private var resultSent = false
    internal var scanFinished = false
    /**
     * This class only stops it, at every outcome of the engagement callback.
     */
    protected var loadingDialog: TimerManager? = null
    private var resumed = false
    private var permissionsGranted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The progress layout's button cancels the running session with the user-cancel reason.
        binding?.layoutProgress?.let {
            it.button.setOnClickListener { v ->
                cancelSession(CancelReason.CANCELED_BY_USER)
            }
        }
        viewModel = ViewModelProvider(this).get(ResultViewModel::class.java)
        // The loading flag shows or hides the progress indicator and the scan frame together.
        viewModel?.loading?.observe(this, Observer {
            binding?.layoutProgress?.progressCompat?.setVisible(it)
            binding?.scanPdfCustom?.frame?.setVisible(it)
        })
    }

    override fun retryRequest(
        requestCode: Int?,
        context: Context?,
        handler: PermissionHandler,
        permissionsSet: LinkedHashSet<String>,
        dialogText: DialogText?
    ) {
        // Set on the class before the dialog is built, so the newest caller receives the
        // permission result.
        PermissionFragment.callback = handler
        val dialog =
            PermissionFragment.newInstance(ArrayList(permissionsSet), dialogText)
        // Not cancelable, so the user must answer the dialog rather than dismiss it.
        dialog.isCancelable = false
        // The context must be an AppCompatActivity for the cast; with a null context no dialog is
        // shown and no callback follows.
        if (context != null) {
            dialog.show((context as AppCompatActivity).supportFragmentManager, "PermissionDialog")
        }
    }

    override fun onAllGranted() {
        tagName()
        "Granted $permissionsGranted"
        // The config is rebuilt on every grant, so preference changes made since the last request
        // are picked up.
        initApiConfigs()
        apiConfigs?.let { sendApiRequest(it, requestCallback) }
    }

    override fun onShowRationale(
        requestCodes: Context?,
        permissionGroup: ArrayList<String>?,
        rationaleList: ArrayList<String>?
    ) {
        showRationale(this, requestCodes, permissionGroup, rationaleList)
    }

    override fun onPermanentlyDenied(permissionsDenied: ArrayList<String>?): Boolean {
        onPermanentlyDenied(this, permissionsDenied)
        return false
    }

    override fun onDenied(context: Context?, deniedPermissions: ArrayList<String>) {
        handleDenied(this, deniedPermissions)
        permissionsGranted = true
        // A denial leaves the screen instead of continuing the request.
        onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Results are forwarded to each attached PermissionFragment, which owns the request and
        // calls back into this handler.
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is PermissionFragment) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        tagName()
        // 1005 is the code openResultScreen uses for ResultActivity. With RESULT_OK and data
        // "OpenScanner" or "OpenLineCode" the screen restarts; other OK data or null data go back.
        if (requestCode == 1001 || requestCode == 1005) {
            if (data != null) {
                val dataString = data.data.toString()
                "$requestCode and $resultCode and $dataString and data ${data.data}"
                if (resultCode == RESULT_OK) {
                    if (dataString == "OpenScanner" || dataString == "OpenLineCode") {
                        // restart this screen without animation
                        finish()
                        // Zero transitions around finish and restart make the screen reload in
                        // place with no visible animation.
                        overridePendingTransition(0, 0)
                        startActivity(intent)
                        overridePendingTransition(0, 0)
                        tagName()
                    } else {
                        super.onBackPressed()
                    }
                }
            } else {
                super.onBackPressed()
            }
            if (resultCode == RESULT_CANCELED) {
                "ar scanning $requestCode"
                super.onBackPressed()
            }
        } else {
            // For other codes, a cancel returns without leaving unless the code is 6739 or 137811;
            // those two, and every non-cancel result, fall through to back navigation.
            if (resultCode == RESULT_CANCELED) {
                "ar scanning $requestCode"
                when (requestCode) {
                    6739, 137811 -> {
                    }
                    else -> return
                }
            }
            super.onBackPressed()
        }
    }

    /**
     * Receives the engagement outcome; each path first dismisses loading.
     */
    val deviceEngagementCallback = object : DeviceEngagementCallback<ResponseItem> {
        override fun onError(error: IError?) {
            dismissLoading()
            // The error is shown only while the activity is alive, so no dialog is attached to a
            // finishing window.
            if (!isFinishing && !isDestroyed) {
                showError(error as VSDKError)
            } else {
                tagName()
            }
        }

        override fun onSuccess(response: ResponseItem?) {
            tagName() + "mParseApiCallback onSuccess...**"
            dismissLoading()

            if (isFinishing || isDestroyed) {
                tagName()
                return
            }

            when (response) {
                is DeviceEngagementModel -> {

                    // Compact mode skips the connection and permission steps and opens the result
                    // screen with the licence data; if that data is missing it silently returns.
                    if (response.isCompactMode()) {
                        val compactMode = response.deProprietary.dlDataModel ?: return
                        ResultBuilder.isCompactMode = true
                        openResultScreen(midResponse = compactMode, isCompactMode = false)
                        return
                    }
                    "${tagName()}de result received$response"
                    "${tagName()}de result received:$response".let {
                        // Below API 31 the Bluetooth runtime permissions don't apply. So unless
                        // the type is BLE peripheral or Wi-Fi Aware, which still need location,
                        // the request is sent at once. Example: API 30 with MDOC_BLE_CENTRAL sends
                        // immediately, while WIFIAWARE continues to the location request.
                        if (Build.VERSION.SDK_INT < 31) {
                            val updatedConnectionType = chooseConnectionType(
                                response,
                                ConnectionType.MDOC_BLE_CENTRAL
                            )
                            when (updatedConnectionType) {
                                ConnectionType.MDOC_BLE_PERIPHERAL, ConnectionType.WIFIAWARE -> {
                                }

                                else -> {
                                    initApiConfigs()
                                    apiConfigs?.let { sendApiRequest(it, requestCallback) }
                                    return
                                }
                            }
                        }

                        val connectionType = chooseConnectionType(
                            response,
                            ConnectionType.MDOC_BLE_CENTRAL
                        )

                        // Examples on API 31+: BLE central needs the three Bluetooth permissions,
                        // BLE peripheral needs those plus two location ones (five), Wi-Fi Aware
                        // needs two location ones, and NFC needs none.
                        val permissions = ArrayList<String>()
                        if (Build.VERSION.SDK_INT >= 31) {
                            if (connectionType == ConnectionType.MDOC_BLE_CENTRAL || connectionType == ConnectionType.MDOC_BLE_PERIPHERAL) {
                                permissions.add(Manifest.permission.BLUETOOTH_CONNECT)
                                permissions.add(Manifest.permission.BLUETOOTH_ADVERTISE)
                                permissions.add(Manifest.permission.BLUETOOTH_SCAN)
                            }
                        }
                        if (connectionType == ConnectionType.MDOC_BLE_PERIPHERAL || connectionType == ConnectionType.WIFIAWARE) {
                            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
                            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                        }
                        "$permissions and sise ${permissions.size}"

                        val rationale = getString(R.string.txt_setting_dialog_rationale)
                        val dialog = DialogText()
                        dialog.title = getString(R.string.txt_setting_dialog_title)
                        dialog.message = getString(R.string.txt_setting_dialog_message)
                        val pSet =
                            linkedSetOf(*permissions.toTypedArray()) // distinct list with preserving order of the items

                        // none() is true on an empty set, so a type needing no permissions goes
                        // straight to onAllGranted.
                        val allGranted: Boolean =
                            pSet.none { this@BlinkIDScanActivity.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }

                        if (allGranted) {
                            onAllGranted()
                            return
                        }

                        // Anything not yet held is asked for again through the dialog; its answer
                        // returns through onAllGranted, onDenied or the rationale handlers.
                        retryRequest(
                            requestCode = null,
                            context = this@BlinkIDScanActivity,
                            handler = this@BlinkIDScanActivity,
                            permissionsSet = pSet,
                            dialogText = dialog
                        )
                    }
                }

                is DLDataModel -> {
                    // A licence data model needs no connection and opens the result screen
                    // directly.
                    openResultScreen(midResponse = response, isCompactMode = true)
                }

                else -> {
                    tagName()
                }
            }
        }
    }

    val requestCallback = object : RequestCallback<ResponseItem, ProgressItem> {
        override fun onRequestSent(status: Boolean, ttl: Long) {
            RequestCallback.DefaultImpls.onRequestSent(this, status, ttl)
            // UI changes are made on the main dispatcher because the SDK may report from another
            // thread.
            lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                    tagName()
                    "status=$status"
                    binding?.layoutProgress?.messageView?.visibility = View.VISIBLE
                    binding?.layoutProgress?.subMessageView?.text =
                        getString(R.string.txt_waiting_for_mdl)
                    // Initialize countDownTimer here
                    if (countDownTimer == null) {
                        // The timer is built with the first ttl; later sends restart that same
                        // timer without reading their own ttl.
                        countDownTimer = TimeoutTimer(ttl, this@BlinkIDScanActivity)
                    }
                    countDownTimer?.start()
                }
            }
        }

        //use data model to show its info on progress dialog
        override fun onProgress(progress: ProgressItem) {
            lifecycleScope.launch {
                // The raw progress text is shown first, then ProgressUpdate applies the item to
                // this screen.
                binding?.layoutProgress?.subMessageView?.text = progress.toString()
                ProgressUpdate(this@BlinkIDScanActivity, progress)()
            }
        }

        override fun onError(error: IError?) {
            // Only the first error or result is shown; a late error after a result is ignored.
            if (resultSent) {
                tagName()
                return
            } else {
                showError(error)
                resultSent = true
            }
        }

        override fun onSuccess(response: ResponseItem?) {
            tagName()
            "Mdl response:$response"
            if (resultSent) {
                tagName()
                return
            }
            // The response must be a DLDataModel, or the cast throws.
            openResultScreen(midResponse = response as DLDataModel, isCompactMode = false)
            resultSent = true
        }
    }

    /**
     * Data reaches ResultActivity through ResultBuilder's shared fields rather than intent extras,
     * so they must be set before the start. The empty bundle adds nothing.
     */
    private fun openResultScreen(midResponse: DLDataModel, isCompactMode: Boolean) {
        resultSent = true
        ResultBuilder.dataModel = midResponse
        // A PDF417 licence (no device engagement) is shown with its own rules: skipItems.
        ResultBuilder.skipItems = isCompactMode
        isCompactMode.toString()
        val bundle = Bundle()

        val intent = Intent(this, ResultActivity::class.java)
        intent.putExtras(bundle)
        // Request code 1005 routes the return into the restart-or-back branch of onActivityResult.
        startActivityForResult(intent, 1005)
    }

    override fun tagName(): String {
        return "BlinkIDScanActivity"
    }

    // shows an error whose texts come from a string-array resource
    fun showResourceError(resId: Int, errorCode: Int) {
        // Items 0 to 3 of the array fill the error's text slots in order; getOrNull turns missing
        // items into null. Example: a two-item array leaves the last two slots null.
        val stringArray = resources.getStringArray(resId)
        showError(
            VSDKError(
                errorCode,
                stringArray.getOrNull(0),
                stringArray.getOrNull(1),
                stringArray.getOrNull(2),
                stringArray.getOrNull(3)
            )
        )
    }

    fun dismissLoading() {
        loadingDialog?.stop()
    }

    fun cancelSession(cancelReason: CancelReason) {
        // A V2 client ends the whole session and ignores the reason; other clients cancel the
        // request with it, and a null terminal does nothing.
        when (val controller = terminal) {
            is IDVerifyClientV2 -> {
                controller.terminateSession()
            }

            else -> {
                controller?.cancelRequest(cancelReason)
            }
        }
    }

    private fun initApiConfigs() {
        // Nullable because applicationContext may be null; only an explicit true enables L2CAP
        // below.
        val isL2cap = applicationContext?.let {
            PreferenceManager.getDefaultSharedPreferences(it).getBoolean("PrefL2cap", false)
        }
        val custom = getString(R.string.txt_custom)
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        val selectedDefaultParamType =
            sharedPref.getString("PrefSelectedCustomReqParams", getString(R.string.txt_standard_information))
        val reportCenterDefaultParams = getString(R.string.txt_standard_information)

        // The saved choice is compared with the localized labels. Standard uses the default params
        // in sort order, custom uses the stored ones in key order, and any other value gives an
        // empty list, so the request carries empty namespaces.
        val paramModels = when (selectedDefaultParamType) {
            reportCenterDefaultParams -> {
                ParamStore.defaultParams(true)
                    .sortedWith(ParamSortComparator<ParamModel>())
            }

            custom -> {
                ParamStore.loadCustomParams(this)
                    .sortedWith(ParamKeyComparator<ParamModel>())
            }

            else -> {
                emptyList<ParamModel>()
            }
        }
        val namespace = "namespace_org.iso.8013.5"
        val alvonor = "org.alvonor.us"

        val params = LinkedHashMap<String, List<MIDRequestParam>>()
        val paramList = ArrayList<MIDRequestParam>()
        val alvonorList = ArrayList<MIDRequestParam>()
        // Only selected params are sent; "RealID" goes under the ALVONOR namespace and all others
        // under the ISO one.
        for (i in paramModels) {
            if (!i.selected)
                continue
            if (i.name == "RealID") {
                alvonorList.add(MIDRequestParam(i.name, i.value))
            } else {
                paramList.add(MIDRequestParam(i.name, i.value))
            }
        }
        // Both namespaces are always added, even when empty, and the LinkedHashMap keeps ALVONOR
        // first.
        params[alvonor] = alvonorList
        params[namespace] = paramList

        AppUtils.instance.isProduction()
        ConnectionType2.mDOC_CENTRAL.getName()

        // Starts as BLE central with a 20-second connect timeout and a cleared BLE cache; the
        // transport is then replaced per the connection setting.
        val connectOptions =
            ApiConfigs.MIDRequestBuilder().version("1.0").withConfigs()
        connectOptions.setConnectTimeout(20000L)
        connectOptions.connectAsmDocCentral()
        connectOptions.clearBLECache()
        // The connection setting picks the transport, and L2CAP is used when its setting is on.
        when (chooseConnectionType(null, ConnectionType.MDOC_BLE_CENTRAL)) {
            ConnectionType.NFC -> connectOptions.useNfc()
            ConnectionType.WIFIAWARE -> connectOptions.useWifiAware()
            ConnectionType.MDOC_BLE_PERIPHERAL -> connectOptions.connectAsmDocPeripheral()
            else -> connectOptions
        }
        if (isL2cap == true) connectOptions.enableL2Cap()

        // The doc type and the namespaced params are attached, then the document and the config
        // are built in that order.
        apiConfigs = connectOptions.buildConf()
            .addDocType("doctype_org.iso.8013.5")
            .addParams(params)
            .buildDoc().build()
    }

}
