/*
 * Extends the base Wi-Fi Aware connection with a hardware check before each request and a receiver
 * that watches Wi-Fi Aware availability. onCreate registers a WifiStateReceiver when the context
 * is an Activity, delivering on the async handler and accepting only senders that hold
 * CHANGE_WIFI_STATE. closeConnection unregisters it. applyRequestConfigs cancels with a
 * Wi-Fi-disabled error when the hardware is off; otherwise it applies the configs, starts the
 * transfer and then the response timer.
 */
package app.verify.wifi

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.net.wifi.aware.WifiAwareManager
import android.os.Build
import android.os.Handler
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.common.model.CancelReason
import dramevik.verify.sdk.common.model.ProgressItem
import dramevik.verify.sdk.common.model.ResponseItem
import dramevik.verify.sdk.common.model.api.ApiConfigs
import dramevik.verify.sdk.connection.interfaces.ICallback
import dramevik.verify.sdk.connection.interfaces.TransactionCallback
import app.util.UiUtils

@TargetApi(Build.VERSION_CODES.Q)
open class WifiAwareConnection(context: Context?,
                               asyncHandler: Handler,
                               transactionCallback: TransactionCallback<String>,
                               callback: ICallback<ResponseItem, ProgressItem>?) :
    app.connection.wifiaware.WifiAwareConnection(context, asyncHandler, callback, transactionCallback) {

    /**
     * Created once in onCreate and reused, so a later onCreate registers the same instance rather
     * than a new one.
     */
    private var stateReceiver: BroadcastReceiver? = null
    override fun applyRequestConfigs(newRequestConfigs: ApiConfigs) {
        // Checked before calling super, so no configs are applied and no timer is started while
        // Wi-Fi is off.
        if (!isHardwareEnabled()) {
            this.finishWithError(UiUtils.buildCancelError(CancelReason.WIFI_DISABLED, context))
            return
        }
        super.applyRequestConfigs(newRequestConfigs)
        onStartTransfer()
        startResponseTimer()
    }

    override fun closeConnection() {
        super.closeConnection()
        try {
            // Unregisters only when the context is an Activity, matching how onCreate registered
            // it; a receiver that was never created is only logged.
            stateReceiver?.apply {
                (context as? Activity)?.unregisterReceiver(this)
            } ?: VSDKLogger.dLog(
                "WiFiAwareConnection",
                "Broadcast receiver is not initialized"
            )
        } catch (e: IllegalArgumentException) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, for example when closeConnection runs twice or registration failed; the
            // exception is logged, not rethrown.
            VSDKLogger.dTroubleshoot(
                "WiFiAwareConnection",
                "BroadCast Receiver not registered..s",
                e
            )
        }
    }

    override fun onCreate() {
        super.onCreate()
        try {
            if (stateReceiver == null) stateReceiver = WifiStateReceiver(this)
            val wifiStateIntent = IntentFilter(WifiAwareManager.ACTION_WIFI_AWARE_STATE_CHANGED)
            (context as? Activity)?.registerReceiver(
                stateReceiver,
                wifiStateIntent,
                Manifest.permission.CHANGE_WIFI_STATE, asyncHandler
            )
        } catch (e: IllegalArgumentException) {
            VSDKLogger.dLog(
                "WiFiAwareConnection",
                "Error while registering WifiStateReceiver: " + e.message
            )
        }
    }

    override fun onTerminateMultiRequest() {
        // Sends the subscriber its result before the transaction is completed with the current
        // response item.
        subscriber?.sendResult("OK")
        VSDKLogger.dTiming(
            "TransactionInfo",
            "onTerminateMultiRequest called multi-request transaction..."
        )
        completeTransaction(responseItem, true)
    }
}
