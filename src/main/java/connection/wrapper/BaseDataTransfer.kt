/*
 * Runs the reader side of one data transfer session over a connection that subclasses supply. It
 * validates the request configs and encodes a session request, picking the encoder from the device
 * engagement's ISO version. It then parses and verifies the response bytes into a DLDataModel and
 * sends success, progress or errors to the UI callback, posted to the handler's thread when a
 * handler exists. The expected order is: initConnection, then onConnect and onSessionReady, then
 * onSendRequestApi, which starts the transfer once the engagement is valid and the session is
 * ready. The response path runs onPacketReceived, then onReceiveComplete, then parseResponse,
 * ending in completeTransaction or finishWithError. In multi-request mode the session can stay
 * open after a response, and onNextRequest swaps in new configs.
 */
package connection.wrapper

import android.content.Context
import android.os.Handler
import android.os.Looper
import session.keys.fixed.DeviceAuthHelper
import session.keys.engagement.ReaderDeviceAuthHelper as DeviceAuthHelperN1938
import app.error.ErrorManager
import app.mdoc.session.SessionEncoder
import app.protocol.packets.DataPacket
import request.encode.v0.RequestEncoderV0 as RequestEncoderN1677
import request.encode.v01.RequestEncoderV01 as RequestEncoderN1818
import app.request.v03.V03RequestEncoder as RequestEncoderN1938
import app.response.ResponseParserExecutor
import app.security.crypto.EcKeyUtils
import app.util.UiUtils
import app.verification.VerificationExecutor
import dramevik.verify.sdk.common.error.model.ErrorType
import dramevik.verify.sdk.common.error.model.IError
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.common.model.CancelReason
import dramevik.verify.sdk.common.model.ConnectionType
import dramevik.verify.sdk.common.model.ProgressItem
import dramevik.verify.sdk.common.model.ResponseItem
import dramevik.verify.sdk.common.model.TransactionState
import dramevik.verify.sdk.common.model.api.ApiConfigs
import dramevik.verify.sdk.common.model.api.DLDataModel
import dramevik.verify.sdk.config.ISOVersion
import dramevik.verify.sdk.connection.interfaces.ICallback
import dramevik.verify.sdk.connection.interfaces.IConnection
import dramevik.verify.sdk.connection.interfaces.IDataTransfer
import dramevik.verify.sdk.connection.interfaces.TimeoutCallback
import dramevik.verify.sdk.connection.interfaces.TimeoutHelper
import dramevik.verify.sdk.connection.interfaces.TransactionCallback
import dramevik.verify.sdk.datatransfer.response.model.DLAuthStatus
import dramevik.verify.sdk.datatransfer.response.model.ISOResponseModel
import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel
import dramevik.verify.sdk.security.model.ECKeyPair
import dramevik.verify.sdk.terminal.IDVerifyTerminal
import dramevik.verify.sdk.terminal.multirequest.MultiRequestCallback
import dramevik.verify.sdk.versionmodel.base.Taggable
import java.lang.ref.WeakReference
import java.security.interfaces.ECPublicKey
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors

/**
 * E is the error type forwarded to connectionCallback.onSessionConnectError. While handler is
 * non-null, UI notifications are posted to its thread. It is set to null after a completion or
 * error is delivered, so any later notification runs on the calling thread.
 */
abstract class BaseDataTransfer<E>(
    var handler: Handler?,
    context: Context?,
    mUICallback: ICallback<in ResponseItem, in ProgressItem>?,
    val connectionCallback: TransactionCallback<E>
) : IDataTransfer<DataPacket>, IConnection, Taggable, TimeoutCallback,
    MultiRequestCallback {
    /**
     * The JvmName renames the generated getter so it does not clash with the explicit
     * getTransferQueue override below; prepareData sets a fresh queue, and onDisconnect and
     * applyRequestConfigs clear it.
     */
    @get:JvmName("transferQueueRef") var transferQueue: Queue<DataPacket>? = null
    override fun getTransferQueue(): Queue<DataPacket>? = transferQueue
    var transferBytes: ByteArray? = null
    var apiConfigs: ApiConfigs? = null
    var deviceEngagement: DeviceEngagementModel? = null
    var connectionType: ConnectionType? = null
    /**
     * Passed to the request encoder and post-incremented in parseResponse, so the first response
     * is parsed with 0 and the next with 1.
     */
    var sessionCounter = 0
    /**
     * Holds the last successfully verified DLDataModel; multi-request completion delivers this
     * stored value rather than the latest argument.
     */
    var responseItem: ResponseItem? = null

    /**
     * Held weakly so this transfer does not keep the Context alive; the context getter can
     * therefore return null at any time.
     */
    val contextRef: WeakReference<Context> = WeakReference(context)
    @get:JvmName("isConnectedFlag") var isConnected = false
    override fun isConnected(): Boolean = isConnected
    var uiCallback: ICallback<in ResponseItem, in ProgressItem>? = mUICallback
    var transferIndex = -1
    /**
     * Starts at 1 and counts received packets for progress reports; the value 1 marks the first
     * packet of a response.
     */
    var packetCounter = 1

    //timeout handling
    var timeoutHelper: TimeoutHelper? = TimeoutHelper(this, handler)

    /**
     * Set by onSessionReady; checkAndProceed starts the transfer only when this is true and the
     * engagement is valid.
     */
    var sessionReady: Boolean = false
    @JvmField
    var ephKeyPair: ECKeyPair? = null

    /**
     * Returns false when validation fails, in which case validateRequest has already cancelled, or
     * when encoding yields null. On success it replaces any previous queue with an empty one;
     * nothing here adds packets to it.
     */
    override fun prepareData(): Boolean {
        if (!validateRequest())
            return false

        VSDKLogger.dTiming("PrepareRequestData", "Start Preparing Request Data")
        transferBytes = buildTransferBytes()
        transferBytes?.let {
            VSDKLogger.dTiming("RequestDataLength", "${it.size}")

            // create an empty queue for the packets to transfer to the authenticator.
            transferQueue = ConcurrentLinkedQueue()
            VSDKLogger.dTiming("SendRequestStart", "****** sending mdl request*******")
            return true
        }
        return false
    }

    abstract override fun onStartTransfer()

    abstract override fun closeConnection()

    /**
     * Throws if deviceEngagement is null, while mdlPublicKey may be null when the engagement has
     * no COSE key. The key pair is fetched first, which may generate and store a new pair on the
     * engagement.
     */
    override fun buildTransferBytes(): ByteArray? {
        val mdlPublicKey: ECPublicKey? = deviceEngagement?.mdlCosKey?.asPubKey()
        val keyPair = getEphKeyPair()
        val deModel = deviceEngagement!!
        val counter = sessionCounter
        val context = this.context
        val requestConfigs = apiConfigs
        // pick the request encoder matching the ISO version of the device engagement
        val encoder: SessionEncoder = when (deModel.iSOVersion) {
            ISOVersion.N1677 -> RequestEncoderN1677(keyPair, deModel, mdlPublicKey)
            ISOVersion.N1818 -> RequestEncoderN1818(keyPair, mdlPublicKey, deModel, DeviceAuthHelper())
            ISOVersion.N1938 -> RequestEncoderN1938(keyPair, mdlPublicKey, deModel, DeviceAuthHelperN1938(deModel))
            else -> RequestEncoderN1677(keyPair, deModel, mdlPublicKey)
        }
        encoder.setSessionCounter(counter)
        encoder.context = context
        val requestBytes = encoder.encodeRequest(requestConfigs, false)
        VSDKLogger.dTiming("RequestDataLength", requestBytes?.size?.toString() ?: "")
        return requestBytes
    }

    /**
     * If handler is null, the post expression is null and the elvis calls the callback directly.
     * If post runs, uiCallback is read again inside the block, so a callback cleared in between is
     * skipped.
     */
    fun notifyRequestSent(success: Boolean, timeInMs: Long) {
        VSDKLogger.dTiming("SendRequestEnd", "Request sent:${if (success) "success" else "failed"}")
        uiCallback?.let {
            handler?.post {
                uiCallback?.onRequestSent(success, timeInMs)
            } ?: it.onRequestSent(success, timeInMs)
        } ?: run {
            VSDKLogger.dTiming("TransactionInfo", "handleRequestSent mUICallback is null, return")
            return
        }
    }

    /**
     * A null model becomes ISO error 401, and a non-zero model error becomes an ISO error with
     * that code; both paths end in finishWithError. Error 0 runs verification, stores the result
     * in responseItem, and calls handleResponse on the handler thread if there is one.
     */
    fun parseResponse(responseBytes: ByteArray) {
        // sessionCounter++ hands the current counter to the parser and advances it for the next
        // response; the same ephemeral key pair used for the request decrypts here.
        val sessionEncoder = ResponseParserExecutor(sessionCounter++, getEphKeyPair(), deviceEngagement)
            .setmContext(context)
        val responseModel = sessionEncoder.execute(responseBytes) as ISOResponseModel?
        val error = if (responseModel == null) {
            ErrorManager.buildErrorForType(ErrorType.ISO, 401, context)
        } else {
            if (responseModel.error == 0) {
                responseModel.verificationStatus = VerificationExecutor(deviceEngagement)
                    .setmContext(context)
                    .execute(responseModel) as DLAuthStatus?
                val dlModel = DLDataModel()
                dlModel.authStatus = responseModel.verificationStatus
                dlModel.docResponse = responseModel.getDocResponse(true)
                dlModel.decodedModel = responseModel.decodedModel
                // Clears these two fields on the decoded model, so they are absent from the model
                // handed to handleResponse and stored in responseItem.
                dlModel.decodedModel.input = null
                dlModel.decodedModel.decoded = null

                responseItem = dlModel

                handler?.let {
                    it.post {
                        handleResponse(dlModel)
                    }
                } ?: handleResponse(dlModel)
                return
            }
            ErrorManager.buildErrorForType(ErrorType.ISO, responseModel.error, context)

        }
        VSDKLogger.dTroubleshoot(tagName(), "**parseAndReturn failed; Error:$error", null)
        finishWithError(error)
    }

    fun reportError(error: IError?) {
        finishWithError(error)
    }

    /**
     * In multi-request mode, a true answer from onMultiResponse keeps the session open: the
     * response timer restarts and the next request arrives through onNextRequest. Otherwise the
     * stored responseItem completes the transaction. Outside multi-request mode the argument is
     * passed straight through.
     */
    fun handleResponse(item: ResponseItem?) {
        var result = item
        if (isMultiRequest) {
            val onMultiResponse = apiConfigs?.multiResponseCallback<ResponseItem?>()?.onMultiResponse(result, this) ?: false
            if (onMultiResponse) {
                VSDKLogger.dTiming("TransactionInfo", "MultiRequest> wait for new request...")
                startResponseTimer()
                return
            }
            result = responseItem
        }
        completeTransaction(result, true)
    }

    /**
     * Throws if apiConfigs is null. It closes the connection and reports success to
     * connectionCallback before the UI. onSuccess is called directly on the current thread, not
     * posted, and handler is cleared only when a UI callback exists.
     */
    open fun completeTransaction(item: ResponseItem?, notifySuccess: Boolean) {
        if (apiConfigs!!.multiResponseCallback<Any>() != null) {
            VSDKLogger.dTiming("MultiRequestComplete", "MultiRequest session completed...")
        }
        closeConnection()
        VSDKLogger.dTiming("TransactionComplete", "Transaction completed Successfully")
        connectionCallback?.onTransactionComplete(true)
        val callback = uiCallback
        if (callback == null) {
            VSDKLogger.dTiming("TransactionInfo", "handleTransactionSuccess:..mUICallback is null, return")
            return
        }
        if (notifySuccess) {
            callback.onSuccess(item)
        }
        handler = null
    }

    /**
     * Multi-request mode is defined only by the presence of a multiResponseCallback in the current
     * configs.
     */
    override fun isMultiRequest(): Boolean = apiConfigs?.multiResponseCallback<Any>() != null

    //region  TransferCallback method

    override fun initConnection() {
        // With hardware disabled it only calls enable(true) and returns; onSessionCreated and
        // onCreate run only on the enabled branch.
        if (!isHardwareEnabled()) {
            VSDKLogger.dLog(tagName(), "Hardware disabled..")
            enable(true)
        } else {
            connectionCallback?.onSessionCreated()
            if (apiConfigs?.multiResponseCallback<Any>() != null) {
                VSDKLogger.dTiming("MultiRequestStart", "MultiRequest session start...")
            }
            VSDKLogger.dTiming("DTConnectionStart", "Data transfer Connection initialized")
            onCreate()
        }
    }

    override fun sendData() {
        // The Boolean result of prepareData is discarded here.
        prepareData()
    }

    override fun terminateConnection(): Boolean {
        VSDKLogger.dTiming("DTConnectionEnd", "**Connection terminated**")
        closeConnection()
        return true
    }

    override fun onCancel(reason: CancelReason): Boolean {
        onStopTransfer(reason)
        return true
    }
    //endregion

    //region timeout Callback method
    override fun onConnectTimeout() {
        // The cancel happens only while the shared terminal state is CONNECTING or precedes
        // CONNECTED in enum order; the connect timer is cancelled either way.
        if (IDVerifyTerminal.transferState == TransactionState.CONNECTING
            || IDVerifyTerminal.transferState.ordinal < TransactionState.CONNECTED.ordinal) {
            VSDKLogger.dTroubleshoot(tagName(), "Connection timeout occurred, timeout=${resolveConnectTimeout()}", null)
            onCancel(CancelReason.CONNECTION_TIMEOUT)
        }
        timeoutHelper?.cancelConnectTimer()
    }

    override fun onResponseTimeout() {
        val transferState = IDVerifyTerminal.transferState
        val isFinished = transferState == TransactionState.FAILED || transferState == TransactionState.SUCCESS
        // The cancel happens only once connected and before a terminal FAILED or SUCCESS state, so
        // a late timer after completion does nothing.
        if (transferState.ordinal >= TransactionState.CONNECTED.ordinal && !isFinished) {
            VSDKLogger.dTroubleshoot(tagName(), "Transaction timeout occurred", null)
            onCancel(CancelReason.RESPONSE_TIMEOUT)
        }
        timeoutHelper?.cancelResponseTimer()
    }
    //endregion timeout callback method

    //region IConnection method

    override fun onConnect() {
        VSDKLogger.dLog(tagName(), "onConnect")
        // Sets the shared terminal state that onConnectTimeout and onResponseTimeout compare
        // against.
        IDVerifyTerminal.transferState = TransactionState.CONNECTED
        VSDKLogger.dTiming("DTConnectionEnd", "State-> CONNECTED Successfully...type:$connectionType")
        isConnected = true
        timeoutHelper?.cancelConnectTimer()
    }

    /**
     * Drops pending packets and request bytes only; timers, sessionReady and the shared terminal
     * state are left unchanged.
     */
    override fun onDisconnect() {
        isConnected = false
        transferQueue?.clear()
        transferBytes = null
    }

    open fun onConnectionError(error: E) {
        VSDKLogger.dTroubleshoot(tagName(), "onConnectionError: data transfer error..", null)
        connectionCallback?.onSessionConnectError(error)
    }

    override fun onPacketReceived(dataPacket: DataPacket?) {
        if (packetCounter == 1) {
            VSDKLogger.dTiming("ReceiveResponseStart", "****Start receiving response****")
        }
        val size: Int = dataPacket?.getDataBytes()?.size ?: 0
        // For example, a third packet of 512 bytes reports ProgressItem(RECEIVING, 3, 512); a null
        // packet reports size 0.
        dispatchProgress(ProgressItem(TransactionState.RECEIVING, packetCounter++, size))
    }

    override fun onReceiveComplete(responseBytes: ByteArray?): Boolean {

        // Stops all pending timeouts before completion is reported; this also nulls timeoutHelper.
        clearTimers()
        // Success means non-null, non-empty bytes; the final progress uses 100 as its counter
        // value with the byte count, or 0 when bytes are null.
        val isSuccess = null != responseBytes && responseBytes.isNotEmpty()
        VSDKLogger.dTiming("ResponseDataLength", if (isSuccess) "${responseBytes?.size}" else "0")
        VSDKLogger.dTiming("ReceiveResponseEnd", "MDL response Received:${if (isSuccess) "successfully" else "failed"}")
        dispatchProgress(ProgressItem(TransactionState.RECEIVE_COMPLETED, 100, responseBytes?.size ?: 0))
        return isSuccess
    }

    open fun getErrorCodeBase(): Int {
        return 308
    }

    override fun onStopTransfer(reason: CancelReason) {
        val vSDKError = UiUtils.buildCancelError(reason, context, 304)
        VSDKLogger.dTroubleshoot(tagName(), "onStopTransfer->Failed;  reason:${reason.name}error:$vSDKError", null)
        // A restart only closes the connection without reporting anything; every other reason
        // builds a cancel error with code 304 and ends the transaction through finishWithError.
        if (reason == CancelReason.RESTART_CONNECTION) {
            closeConnection()
        }
        else finishWithError(vSDKError)
    }

    override fun onSessionReady() {
        sessionReady = true
        VSDKLogger.dTiming("DTConnectionEnd", "State-> onSessionReady... connection type:$connectionType")
        // Throws if connectionType was never set.
        connectionCallback?.onSessionReady(connectionType!!)
    }

    @Synchronized
    override fun onSendRequestApi(
        configs: ApiConfigs,
        deviceModel: DeviceEngagementModel?,
        callback: ICallback<in ResponseItem?, in ProgressItem?>
    ) {
        // Replaces the callback and configs before the check. If the session is not ready yet, no
        // transfer starts here, and the stored values stay in place.
        this.uiCallback = callback
        this.apiConfigs = configs
        checkAndProceed(deviceModel)
    }

    override fun onTerminateMultiRequest() {
        // MultiRequest transaction completed
        VSDKLogger.dTiming("TransactionInfo", "onTerminateMultiRequest called multi-request transaction...")
        // Completes with the last stored responseItem, which is null if no response was verified.
        completeTransaction(responseItem, true)
    }

    /**
     * call this method in case of any error to close connection and return the error to requester.
     * @param serr : Error Item for transaction cancellation.
     * */
    fun finishWithError(serr: IError?) {
        // A null error becomes SDK error 500 for the UI, but connectionCallback receives the
        // original serr's code, which is null in that case. The connection closes before either
        // callback runs.
        var err = serr
        if (null == err) {
            err = ErrorManager.buildErrorForType(ErrorType.SDK, 500, context)
        }
        VSDKLogger.dTiming("TransactionInfo", "Transaction completed with error:$err")
        closeConnection()
        if (connectionCallback != null) {
            connectionCallback.onTransactionComplete(false, if (serr == null) null else serr.errorCode)
        }
        uiCallback?.let {
            handler?.post {
                uiCallback?.onError(err)
            } ?: it.onError(err)
        } ?: run {
            VSDKLogger.dTiming("TransactionInfo", "handleError mUICallback is null, return")
            return
        }
        handler = null
    }
    //endregion IConnection method

    //region MultiRequest method
    /**
     * This function covers the case of multi request called repeatedly from the Application.
     * Each request will contain its own requestConfigs
     * */
    override fun onNextRequest(requestConfigs: ApiConfigs?): Boolean {
        VSDKLogger.dTiming("TransactionInfo", "MultiRequest>onNextRequest() updated one ->$requestConfigs")
        // Null configs end the whole transaction with SDK error 311.
        if (requestConfigs == null) {
            // request configs are null... can't proceed
            VSDKLogger.dTiming("TransactionInfo", "MultiRequest>Request params are null or invalid... can't proceed")
            finishWithError(ErrorManager.buildErrorForType(ErrorType.SDK, 311, context))
           return false
        }
        else if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread, the configs are applied on a worker from a newly created cached
            // pool, so true can be returned before apiConfigs changes.
            Executors.newCachedThreadPool().execute(Runnable { applyRequestConfigs(requestConfigs) })
        }
        else {
            applyRequestConfigs(requestConfigs)
        }
        return true
    }

    /**
     * apply new updated request configs to existing transaction
     * */
    open fun applyRequestConfigs(newRequestConfigs: ApiConfigs) {
        // Pending packets and timers from the previous request are dropped. This method does not
        // start a new transfer itself.
        transferQueue?.clear()
        clearTimers()
        if (newRequestConfigs.multiResponseCallback<Any>() == null) {
            // Carries the current multi-response callback over to configs that lack one. This
            // requires current configs with a callback, or the double-bang throws.
            newRequestConfigs.setMultiResponseCallback(apiConfigs!!.multiResponseCallback<ResponseItem>()!!)
        }
        apiConfigs = newRequestConfigs
    }
    //endregion multi request method

    //region Utility/Helper method
    val context: Context?
        get() = contextRef.get()

    open fun validateRequest(): Boolean {
        // Null configs return false without cancelling, unlike the two checks below.
        val requestConfigs = apiConfigs ?: return false
        val requestParams = requestConfigs.requestParams()
        VSDKLogger.dLogPII(tagName(), "${requestParams?.size} params requested")
        // validate parameters set
        val isValidRequest = UiUtils.isValidRequest(requestParams)
        VSDKLogger.dTroubleshoot(tagName(), "validate request, isValid=$isValidRequest")
        if (isValidRequest.not()) {
            onCancel(CancelReason.BAD_REQUEST)
            return false
        }

        // no more than two age_over_ params are allowed in a single namespace
        val isValidAgeOvrNn = !requestParams.isNullOrEmpty() && requestParams.values.all { nameSpaces ->
            nameSpaces.values.all { params ->
                params.count { it.paramName().startsWith("age_over_", ignoreCase = true) } <= 2
            }
        }
        VSDKLogger.dTroubleshoot(tagName(), "validate isValidAgeOvrNn=, $isValidAgeOvrNn")
        if (isValidAgeOvrNn.not()) {
            onCancel(CancelReason.INVALID_REQUEST)
            return false
        }
        return true
    }

    // Get the Engagement EphemeralKeyPair if exists, otherwise generate a new key pair
    open fun getEphKeyPair(): ECKeyPair? {
        // Precedence: the engagement's own key pair, then the one from apiConfigs copied onto the
        // engagement, then a newly generated pair. Because the result is stored on the engagement,
        // request encoding and response parsing reuse the same pair.
        if (deviceEngagement?.ephKeyPair == null && apiConfigs?.ephKeyPair() != null) {
            deviceEngagement?.ephKeyPair = apiConfigs?.ephKeyPair()
        }
        ephKeyPair = deviceEngagement?.ephKeyPair
        if (ephKeyPair == null) {
            VSDKLogger.dLog(tagName(), "ecKeypar* >generate new key pair")
            //when no key loaded then generate a new key pair
            deviceEngagement?.run{
                val mdlCipherSuite = cipherSuiteIdentifier
                val curveId = deviceEngagement?.mdlCosKey!!.curvId
                this.ephKeyPair = EcKeyUtils.generateEphemeralKeyPair(null, mdlCipherSuite, curveId, deviceEngagement?.mdlCosKey!!.kty)
            }
            ephKeyPair = deviceEngagement?.ephKeyPair
        }
        return ephKeyPair
    }

    fun resolveConnectTimeout(): Long {
        val timeout = apiConfigs?.getConnectTimeout() ?: 20000L
        // Missing or non-positive values become 20000 ms: 0 gives 20000, 5000 stays 5000.
        return 20000L.takeIf { timeout <= 0L } ?: timeout
    }

    fun startConnectTimer() {
        timeoutHelper?.startConnectTimer(resolveConnectTimeout())
    }

    fun startResponseTimer() {
        if (timeoutHelper == null) {
            timeoutHelper = TimeoutHelper(this, handler)
        }

        // Throws if apiConfigs is null; a non-positive response timeout becomes 80000 ms.
        val timeout = if (apiConfigs!!.getResponseTimeout() > 0L) apiConfigs!!.getResponseTimeout() else 80000L
        VSDKLogger.dTroubleshoot(tagName(), "**start data transfer timeout**, timeout=$timeout", null)
        timeoutHelper?.startResponseTimer(timeout)
    }

    fun clearTimers() {
        timeoutHelper?.clearAllTimers()
        timeoutHelper = null
    }

    /**
     * Stores a valid device engagement and starts the transfer once the session is ready.
     */
    @Synchronized
    private fun checkAndProceed(deModel: DeviceEngagementModel?) {
        VSDKLogger.dLog(
            tagName(),
            ("onSendRequestApi>> checkAndProceed> isConnected=" + isConnected
                    + ",sessionReady=" + sessionReady
                    + ", deviceEngagement?.isValid>=" + deviceEngagement?.isValid()
                    + ",apiConfigs?.deviceEngagement().isValid=" + apiConfigs?.deviceEngagement()?.isValid()
                    + ",isTransferring=" + false)
        )

        if (deModel != null && deModel.isValid()) {
            VSDKLogger.dLog(tagName(), "checkAndProceed: deModel received..valid=true")
            deviceEngagement = deModel
        }
        if (deviceEngagement?.isValid() == true && sessionReady == true) {
            VSDKLogger.dLog(tagName(), "onSendRequestApi>>onStartTransfer****")
            onStartTransfer()
        }
        else {
            VSDKLogger.dLog(
                tagName(),
                "onSendRequestApi>> called..> sessionReady=" + sessionReady + ", isTransferring=false"
            )
        }
    }

    /**
     * Uses the same dispatch rule as notifyRequestSent: posted to the handler when present, called
     * directly when handler is null, and only logged without a UI callback.
     */
    fun dispatchProgress(progress: ProgressItem?) {
        uiCallback?.let {
            handler?.post {
                uiCallback?.onProgress(progress)
            } ?: it.onProgress(progress)
        } ?: run {
            VSDKLogger.dTiming("TransactionInfo", "handleOnProgress mUICallback is null, progress:..$progress")
            return
        }
    }
    //endregion
}
