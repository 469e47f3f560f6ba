/*
 * Routes an engagement request to an underlying connection, creating and preparing one first when
 * none exists. sendEngagement stores the response callback and engagement model, which the
 * preparation callback later uses to report errors. The request is sent only once preparation
 * reports a CONNECTED state.
 */
package connection.wrapper

import android.content.Context

import app.connection.base.BaseConnection

import dramevik.verify.sdk.common.callback.PrepareConnectionCallback
import dramevik.verify.sdk.common.error.model.IError
import dramevik.verify.sdk.common.logger.VSDKLogger
import dramevik.verify.sdk.common.model.CancelReason
import dramevik.verify.sdk.common.model.ProgressItem
import dramevik.verify.sdk.common.model.ResponseItem
import dramevik.verify.sdk.common.model.api.ApiConfigs
import dramevik.verify.sdk.common.model.api.v2.ConnectionConfigs
import dramevik.verify.sdk.common.model.api.v2.ConnectionInfo
import dramevik.verify.sdk.common.model.api.v2.ConnectionState
import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel
import dramevik.verify.sdk.terminal.callback.RequestCallback

class ConnectionWrapper(context: Context?):BaseConnection(null, context){

    override fun tagName() = "IConnectionWrapperV1"

    /**
     * With no connection this returns true; otherwise it returns whatever the connection's
     * onCancel reports.
     */
    override fun cancel(reason: CancelReason): Boolean {
        VSDKLogger.dLog(tagName(), "terminateConnection. isConnected.." + isConnectedState())
        return connection?.onCancel(reason) ?: true
    }


    override fun sendEngagement(apiConfigs: ApiConfigs, deviceEngagementModel: DeviceEngagementModel?, callback: RequestCallback<ResponseItem, ProgressItem>) {
        responseCallback = callback
        deviceEngagement = deviceEngagementModel

        if (connection == null) {
            VSDKLogger.dLog(tagName(), "Connection not available! create new..")
            prepareConnection(ConnectionConfigs.fromApiConfigs(apiConfigs), deviceEngagementModel, object :PrepareConnectionCallback{
                // Preparation errors go to the stored responseCallback, which is the callback
                // given to this call.
                override fun onError(e: IError?) {
                    responseCallback?.onError(e)
                }

                override fun onSuccess(result: ConnectionInfo?) {
                    val connectionInfo = result as ConnectionInfo?
                    when(connectionInfo?.connectionState){
                        ConnectionState.CONNECTED -> {
                            VSDKLogger.dTroubleshoot(tagName(), "prepareConnection: onConnected..")
                            connectionState = connectionInfo.connectionState
                            connectionType = connectionInfo.connectionType
                            // This sends the deviceEngagementModel passed to this call, matching
                            // its callback.
                            connection?.onSendRequestApi(apiConfigs, deviceEngagementModel, callback)
                        }
                        else -> {
                            VSDKLogger.dLog(tagName(), "prepareConnection: success..connectionState=" + connectionInfo?.connectionState)
                        }
                    }
                }
            })
        } else {
            // With a connection already present, the request is sent at once using
            // deviceEngagement, which was just set to the model passed in.
            connection?.onSendRequestApi(apiConfigs, deviceEngagement, callback)
        }
    }
}
