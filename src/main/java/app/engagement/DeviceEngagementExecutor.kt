/*
 * Starts an engagement transaction by picking an executor for the scan type and running it
 * asynchronously with the stored callback. NFC scans set the terminal's transfer state and use
 * NfcEngagementExecutor; every other type, including PDF417 and COMPACT, runs
 * BarcodeParserExecutor as QRCODE. Results arrive only through the callback, and the lifecycle
 * overrides just log.
 */
package app.engagement

import android.content.Context
import dramevik.verify.sdk.common.callback.SuccessCallback
import dramevik.verify.sdk.common.exception.VSDKException
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.common.model.ScanType
import dramevik.verify.sdk.common.model.TransactionState
import dramevik.verify.sdk.common.model.api.ApiConfigs
import dramevik.verify.sdk.terminal.IDVerifyTerminal
import dramevik.verify.sdk.versionmodel.base.Executable
import dramevik.verify.sdk.versionmodel.base.Taggable
import nfc.engagement.NfcEngagementExecutor

class DeviceEngagementExecutor<T>(val context: Context?) : Executable<Any?, T>, Taggable {

    /**
     * This must be set before startTransaction runs, because that call hands the value to the
     * chosen executor; executeAsync sets it first.
     */
    var callback: SuccessCallback<in T>? = null

    @Suppress("UNCHECKED_CAST")
    fun startTransaction(configs: ApiConfigs): T? {
        var td: T? = null
        val type = configs.scanType
        VSDKLogger.dTiming("TransactionStart", "New transaction started: $type")
        VSDKLogger.dTiming("DeviceEngagementStart", "Device engagement started, method=${type.name} scan detected..")
        when (type) {
            ScanType.NFC -> {
                IDVerifyTerminal.transferState = TransactionState.NFC_SCAN
                NfcEngagementExecutor<Any?>()
            }
            else -> {
                BarcodeParserExecutor<Any?>(ScanType.QRCODE)
            }
        }.setmContext(context)
            .executeAsync(configs, callback as SuccessCallback<Any?>?)
        // td is never assigned, so this always returns null.
        return td
    }

    fun executeAsync(apiConfigs: ApiConfigs, callback: SuccessCallback<in T>?) {
        this.callback = callback
        startTransaction(apiConfigs)
    }

    override fun execute(input: Any?): T? {
        // execute keeps whatever callback an earlier executeAsync stored, or null if there was
        // none, and an input that is not ApiConfigs fails at the cast.
        startTransaction(input as ApiConfigs)
        return null
    }

    override fun executeAsync(input: Any?, callback: SuccessCallback<in T>?) {
        executeAsync(input as ApiConfigs, callback)
    }

    override fun onComplete() {
        VSDKLogger.dLog(tagName(), "onComplete...")
    }

    override fun onException(exception: VSDKException) {
        VSDKLogger.dLog(tagName(), "onException...$exception")
    }

    override fun onDestroy() {
        VSDKLogger.dLog(tagName(), "onDestroy...")
    }

    override fun tagName(): String = "DeviceEngagementExecutor"
}
