/*
 * Runs an NFC reader session on top of BaseDataTransfer. initConnection checks for the NFC feature
 * and an enabled adapter before the base initialization. onCreate then either starts
 * NfcTransferReader to wait for a tag or, when deviceEngagement already holds an IsoDep, connects
 * it at once through connectTag. connectTag wraps the tag in an NfcTransfer and raises onConnect
 * and onSessionReady, and onStartTransfer selects the applet and sends the request through
 * transferData. NfcTransfer calls back into onProgress, onPacketReceived and onReceiveComplete,
 * and closeConnection drops the transfer, closes the tag and clears the timers.
 */
package app.nfc.connection

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.tech.IsoDep
import android.os.Handler
import android.provider.Settings

import app.error.ErrorManager
import app.nfc.connection2.NfcConnection as NfcReaderConnection
import app.nfc.connection.reader.NfcTransferReader
import connection.wrapper.BaseDataTransfer

import dramevik.verify.sdk.common.callback.ProgressCallback
import dramevik.verify.sdk.common.callback.SuccessCallback
import dramevik.verify.sdk.common.cbor.NFCTransferException
import dramevik.verify.sdk.common.error.model.ErrorType
import dramevik.verify.sdk.common.error.model.IError
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.common.model.CancelReason
import dramevik.verify.sdk.common.model.ConnectionType
import dramevik.verify.sdk.common.model.ProgressItem
import dramevik.verify.sdk.common.model.ResponseItem
import dramevik.verify.sdk.common.model.TransactionState
import dramevik.verify.sdk.connection.interfaces.ICallback
import dramevik.verify.sdk.connection.interfaces.IConnection
import dramevik.verify.sdk.connection.interfaces.IDataTransfer
import dramevik.verify.sdk.connection.interfaces.TransactionCallback
import dramevik.verify.sdk.terminal.IDVerifyTerminal
import app.protocol.packets.DataPacket

import java.io.IOException

abstract class NfcConnection(
    context: Context?,
    asyncHandler: Handler,
    callback: ICallback<in ResponseItem, in ProgressItem>?,
    transactionCallback: TransactionCallback<String>
) : BaseDataTransfer<String>(
    asyncHandler, context, callback, transactionCallback
), SuccessCallback<ResponseItem>, ProgressCallback<Any?>, IDataTransfer<DataPacket>, IConnection {

    /**
     * Filled in by isHardwareEnabled, so isSupported reports false until that check has run at
     * least once.
     */
    var adapter: NfcAdapter? = null
    /**
     * Built per tag in connectTag and set back to null by closeConnection; transferData returns
     * quietly while it is null.
     */
    var transfer: NfcTransfer? = null
    var isoDep: IsoDep? = null

    override fun isSupported(): Boolean {
        return adapter != null
    }

    /**
     * Looks the default adapter up on each call and caches it in adapter; a device without an
     * adapter counts as disabled.
     */
    override fun isHardwareEnabled(): Boolean {
        val defaultAdapter = NfcAdapter.getDefaultAdapter(context)
        adapter = defaultAdapter
        if (defaultAdapter == null) {
            return false
        }
        val hasAdapter = defaultAdapter.isEnabled
        return hasAdapter
    }

    /**
     * Opens the system NFC settings screen so the user can switch NFC on, returning false only
     * when no activity handles that intent.
     */
    override fun enable(v: Boolean): Boolean {
        try {
            context?.startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
            return true
        } catch (e: ActivityNotFoundException) {
            VSDKLogger.dTroubleshoot("NfcConnection", e.message, e)
            return false
        }
    }

    /**
     * A missing NFC feature cancels with NFC_NOT_SUPPORTED and stops; a disabled adapter cancels
     * with NFC_DISABLED and then opens the settings screen; only with both checks passed does the
     * base initialization run.
     */
    override fun initConnection() {
        if (context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_NFC) != true) {
            VSDKLogger.dLog("NfcConnection", "NFC doesn't support")
            onCancel(CancelReason.NFC_NOT_SUPPORTED)
            return
        }
        if (!isHardwareEnabled()) {
            VSDKLogger.dLog("NfcConnection", "NFC disabled")
            onCancel(CancelReason.NFC_DISABLED)
            enable(true)
            return
        }
        super.initConnection()
    }

    override fun onCreate() {
        VSDKLogger.dLog("NfcConnection", "onCreate nfc connection")
        connectionType = ConnectionType.NFC
        IDVerifyTerminal.transferState = TransactionState.INITIALIZING
        // Without an IsoDep from device engagement, the connect timer starts and NfcTransferReader
        // waits for a tag; this path casts the instance to the connection2 NfcConnection type, so
        // it needs the instance to be of that type.
        if (deviceEngagement?.isoDep == null) {
            startConnectTimer()
            dispatchProgress(
                ProgressItem(
                    TransactionState.INITIALIZING,
                    0, 0
                )
            )
            val readerConnection = this as NfcReaderConnection
            NfcTransferReader(readerConnection.context!!, readerConnection.apiConfigs, readerConnection).initialize()
        } else {
            connectTag(deviceEngagement?.isoDep)
        }
    }

    override fun onProgress(arg: Any?) {
        dispatchProgress(
            arg as ProgressItem
        )
    }

    /**
     * The base class decides whether the assembled data is acceptable; on success the bytes go to
     * parseResponse, otherwise the transaction ends with ISO error 308, and the same status is
     * returned.
     */
    override fun onReceiveComplete(fullData: ByteArray?): Boolean {
        val status = super.onReceiveComplete(fullData)
        if (status) {
            VSDKLogger.dTiming("TransactionInfo", "mDL response received successfully")
            parseResponse(fullData!!)
        } else {
            finishWithError(ErrorManager.buildErrorForType(ErrorType.ISO, 308, context))
        }
        return status
    }

    /**
     * selectApplet throws unless SELECT answers with SW_OK, so transferData only runs against a
     * selected applet; any failure ends the transaction with error 755.
     */
    override fun onStartTransfer() {

        VSDKLogger.dLog("NfcConnection", "nfc: onStartTransfer")
        try {
            transfer?.selectApplet()
            transferData()
        } catch (e: Exception) {
            VSDKLogger.dTroubleshoot(
                "NfcConnection",
                "Exception, onStartTransfer nfc: " + e.message,
                e
            )
            finishWithError(ErrorManager.buildErrorWithFallback(755, context))
        }
    }

    /**
     * Stores the tag even when null, so closeConnection sees the current one; a null tag ends with
     * SDK error 753.
     */
    open fun connectTag(isoDep: IsoDep?) {
        this.isoDep = isoDep
        if (isoDep == null) {
            finishWithError(ErrorManager.buildErrorForType(ErrorType.SDK, 753, context))
            return
        }
        try {
            transfer =
                NfcTransfer(isoDep, deviceEngagement?.dtMethods?.methodNFC, apiConfigs?.nfcConfigs(), this)
            if (!isoDep.isConnected) {
                IDVerifyTerminal.transferState = TransactionState.CONNECTING
                isoDep.connect()
            }
            VSDKLogger.dLog("NfcConnection", "transferState = " + IDVerifyTerminal.transferState)
            // TransactionState is ordered, so onConnect and onSessionReady fire only while the
            // session is below CONNECTED, which keeps a second tag delivery from repeating them.
            if (IDVerifyTerminal.transferState < TransactionState.CONNECTED) {
                onConnect()
                onSessionReady()
            } else {
                VSDKLogger.dLog(
                    "NfcConnection",
                    "Already connected, don't send another onSessionReady callback."
                )
            }
        } catch (e: IOException) {
            VSDKLogger.dTroubleshoot("NfcConnection", "IOException: " + e.message, e)
            finishWithError(ErrorManager.buildErrorWithFallback(755, context))
        } catch (e: Exception) {
            VSDKLogger.dTroubleshoot("NfcConnection", "Exception, processNfcTag error: " + e.message, e)
            finishWithError(ErrorManager.buildErrorWithFallback(755, context))
        }
    }

    /**
     * Sends only after validateRequest passes, starting the response timer before the first APDU
     * goes out. An NFCTransferException keeps its own code in the error; other exceptions map to
     * 755.
     */
    fun transferData() {
        try {
            if (validateRequest()) {
                startResponseTimer()
                if (transfer == null) {
                    return
                }
                transfer!!.sendTransfer()
            }
        } catch (ne: NFCTransferException) {
            VSDKLogger.dTroubleshoot("NfcConnection", "Error: " + ne.message, ne)
            finishWithError(ErrorManager.buildErrorWithFallback(ne.code, context))
        } catch (t: Exception) {
            VSDKLogger.wdLog("NfcConnection", "Exception, generic error: " + t.message, t)
            finishWithError(ErrorManager.buildErrorWithFallback(755, context))
        }
    }

    /**
     * onStopTransfer runs this before the base class handles the cancel, so the tag is closed and
     * the timers are cleared first.
     */
    override fun closeConnection() {
        transfer = null
        isoDep?.close()
        clearTimers()
    }

    override fun onStopTransfer(cancelReason: CancelReason) {
        closeConnection()
        super.onStopTransfer(cancelReason)
    }

    override fun onDisconnect() {
        VSDKLogger.dLog("NfcConnection", "onDisconnect")
        super.onDisconnect()
    }

    override fun prepareData(): Boolean {
        return validateRequest()
    }

    override fun onRequestSent(success: Boolean, millis: Long) {
        notifyRequestSent(success, millis)
    }

    override fun onError(error: IError?) {
        finishWithError(error)
    }

    override fun tagName(): String {
        return "NfcConnection"
    }
}
