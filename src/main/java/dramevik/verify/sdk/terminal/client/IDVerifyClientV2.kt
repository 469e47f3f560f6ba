/*
 * Drives a terminal session through a connection manager held in mConnectionManager.
 * prepareConnection creates the manager on first use and prepares it for the session's device
 * engagement, sendRequest then passes requests to it, and terminateConnection or terminateSession
 * cancel it. Because the manager is shared state across these calls, prepareConnection must run
 * before sendRequest for anything to be sent. terminateSession also drops the manager, so a later
 * session starts from a fresh ConnectionWrapperV2, while terminateConnection and cancelRequest
 * keep it.
 */
package dramevik.verify.sdk.terminal.client

import android.content.Context

import app.connection.base.BaseConnection
import app.connection.base.ConnectionWrapperV2
import app.error.ErrorManager

import dramevik.verify.sdk.common.callback.DeviceEngagementCallback
import dramevik.verify.sdk.common.callback.PrepareConnectionCallback
import dramevik.verify.sdk.common.callback.SuccessCallback
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.common.model.CancelReason
import dramevik.verify.sdk.common.model.ProgressItem
import dramevik.verify.sdk.common.model.ResponseItem
import dramevik.verify.sdk.common.model.api.ApiConfigs
import dramevik.verify.sdk.common.model.api.v2.ConnectionConfigs
import dramevik.verify.sdk.common.model.api.v2.ConnectionState
import dramevik.verify.sdk.config.VSDKConfigs
import dramevik.verify.sdk.terminal.IDVerifyTerminal
import dramevik.verify.sdk.terminal.callback.RequestCallback

class IDVerifyClientV2(
    configs: VSDKConfigs,
    context: Context?,
) : IDVerifyTerminal(configs, context) {
    override var TAG: String = "IDVerifyClientV2"

    /**
     * Sets up the connection manager for the session's device engagement; sendRequest uses it.
     */
    fun prepareConnection(
        connectionConfigs: ConnectionConfigs,
        callback: PrepareConnectionCallback?,
    ) {
        // null handling for deviceEngagement
        val deInternal = getEngagementModelForSession(connectionConfigs.deviceEngagement)
        // A null engagement model ends preparation here with error 290, and no manager is created
        // or touched.
        if (deInternal == null) {
            VSDKLogger.dLog(
                TAG,
                "deviceEngagement null or empty! return errorCode=290",
            )
            callback?.onError(
                ErrorManager.buildErrorWithFallback(
                    290,
                    context,
                ),
            )
            return
        }

        // The manager is created only when absent, so calling prepareConnection twice reuses the
        // first ConnectionWrapperV2 and its state.
        if (mConnectionManager == null) {
            VSDKLogger.dTroubleshoot(
                TAG,
                "initWrapper called..mConnectionManager=$mConnectionManager}",
            )
            mConnectionManager =
                ConnectionWrapperV2(context)
        }
        VSDKLogger.dTroubleshoot(
            TAG,
            "prepareConnection: isConnected:${(mConnectionManager as BaseConnection?)?.isConnectedState()}",
        )
        (mConnectionManager as BaseConnection?)?.prepareConnection(connectionConfigs, deInternal, callback)
    }

    /**
     * Call terminateSession to end the command response session
     */
    fun terminateSession(): Boolean {
        VSDKLogger.dTroubleshoot(
            TAG,
            "terminateSession: requested by user..isConnected:${(mConnectionManager as BaseConnection?)?.isConnectedState()}",
        )
        // The run block yields the result of onCancel; a missing manager or a null connection
        // gives false.
        val suspend = (mConnectionManager as BaseConnection?)?.run {
            VSDKLogger.dLog(
                tagName(),
                "terminateSession. isConnected..${isConnectedState()}",
            )
            // move to Terminated state
            connectionState = ConnectionState.TERMINATED
            connection?.onCancel(CancelReason.SESSION_TERMINATE)
        } ?: false

        // Clearing the manager after cancelling means sendRequest sends nothing until
        // prepareConnection builds a new one.
        mConnectionManager = null
        return suspend
    }

    /**
     * Cancelling a request cancels the connection but keeps the manager, unlike terminateSession.
     */
    override fun cancelRequest(): Boolean {
        return terminateConnection()
    }

    override fun <T : Any> initDeviceEngagement(
        apiConfigs: ApiConfigs,
        deviceEngagementCallback: SuccessCallback<T>,
    ) {
        // A callback of another type still proceeds; it only triggers a logged warning.
        if (deviceEngagementCallback !is DeviceEngagementCallback) {
            VSDKLogger.dTroubleshoot(
                TAG,
                "Warning: initDeviceEngagement called with legacy callback; use DeviceEngagementCallback interface with IDVerifyClientV2",

            )
        }
        super.initDeviceEngagement(apiConfigs, deviceEngagementCallback)
    }

    override fun sendRequest(
        apiConfigs: ApiConfigs,
        callback: RequestCallback<ResponseItem, ProgressItem>,
    ) {
        // The base class handling runs first; the engagement model is then derived again from the
        // request's own deviceEngagement and passed on as it is, null included.
        super.sendRequest(apiConfigs, callback)
        val deInternal = getEngagementModelForSession(apiConfigs.deviceEngagement)

        VSDKLogger.dTroubleshoot(
            TAG,
            "sendRequest:isConnected###:${(mConnectionManager as BaseConnection?)?.isConnectedState()}",
        )

        // With no manager, for example after terminateSession, this call is skipped and the
        // request is not sent over a connection.
        mConnectionManager?.sendEngagement(apiConfigs, deInternal, callback)
    }

    /**
     * Cancels the running connection, if any, on the user's request.
     */
    fun terminateConnection(): Boolean {
        VSDKLogger.dTroubleshoot(
            TAG,
            "terminateConnection: requested by user..isConnected:${(mConnectionManager as BaseConnection?)?.isConnectedState()}",
        )
        // When a manager exists it is cancelled with CANCELED_BY_USER and that result is returned;
        // with none, the elvis branch logs and returns false.
        val suspend = mConnectionManager?.run {
            VSDKLogger.dTroubleshoot(
                TAG,
                "terminateConnection: suspend running connection>>.",
            )
            cancel(CancelReason.CANCELED_BY_USER)
        } ?: false.also {
            VSDKLogger.dTroubleshoot(
                TAG,
                "terminateConnection: No Connection found> do nothing.",
            )
        }

        return suspend
    }

}
