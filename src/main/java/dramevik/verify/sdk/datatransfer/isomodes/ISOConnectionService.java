/*
 * Runs one ISO-mode data transfer: execute chooses a transport from the API configuration and the
 * engagement's advertised methods, builds a BLE connection through ConnectionFactory with this
 * object as its connect callback, and starts it. The connection then reports back through
 * onConnect, which starts the transfer, and onConnectionError, which cancels it; onDisconnect
 * destroys the service and clears the repository. The connection field is the shared state: it
 * stays null until execute builds a connection, and each method that uses it checks for null
 * first. Errors reach the response callback, posted through the handler when one exists.
 */
package dramevik.verify.sdk.datatransfer.isomodes;

import android.content.Context;
import android.os.Handler;

import dramevik.verify.sdk.common.error.ErrorFactory;
import dramevik.verify.sdk.common.error.model.ErrorType;
import dramevik.verify.sdk.common.logger.VSDKLogger;
import dramevik.verify.sdk.common.model.CancelReason;
import dramevik.verify.sdk.common.model.ConnectionType;
import dramevik.verify.sdk.common.model.ProgressItem;
import dramevik.verify.sdk.common.model.ResponseItem;
import dramevik.verify.sdk.common.model.api.ApiConfigs;
import dramevik.verify.sdk.common.model.api.DLDataModel;
import dramevik.verify.sdk.common.service.BaseConnectionService;
import dramevik.verify.sdk.connection.interfaces.ConnectCallback;
import dramevik.verify.sdk.connection.interfaces.ICallback;
import dramevik.verify.sdk.connection.interfaces.IConnection;
import dramevik.verify.sdk.datatransfer.isomodes.connection.ble.BleConnection;
import dramevik.verify.sdk.devicengagement.model.DTMethods;
import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel;
import dramevik.verify.sdk.factory.ConnectionFactory;
import dramevik.verify.sdk.repository.cleanup.RepositoryCleaner;

import java.lang.ref.WeakReference;

import y5.s.c.i;

public final class ISOConnectionService extends BaseConnectionService<ApiConfigs, DLDataModel> implements ConnectCallback<String> {
    public final Context context;
    /**
     * Execute reads the context from this reference, so a null constructor context reaches
     * ConnectionFactory as null.
     */
    public final WeakReference<Context> contextRef;
    public IConnection connection;
    public final DeviceEngagementModel deviceEngagementModel;
    public final ICallback<? super ResponseItem, ? super ProgressItem> responseCallback;

    /**
     * The engagement model and the response callback are required, and a null for either always
     * ends in an exception; a null context leaves contextRef null.
     */
    public ISOConnectionService(Context context, DeviceEngagementModel deviceEngagementModel, ICallback<? super ResponseItem, ? super ProgressItem> responseCallback) {
        if (deviceEngagementModel == null) {
            i.i("deviceEngagement");
            throw null;
        } else if (responseCallback != null) {
            this.context = context;
            this.deviceEngagementModel = deviceEngagementModel;
            this.responseCallback = responseCallback;
            this.contextRef = context != null ? new WeakReference<>(this.context) : null;
        } else {
            i.i("responseCallback");
            throw null;
        }
    }

    @Override
    public final boolean cancelExecution(CancelReason cancelReason) {
        if (cancelReason != null) {
            IConnection iConnection = this.connection;
            // With no connection yet there is nothing to stop, so cancelling reports true;
            // otherwise the connection's own onCancel decides the result.
            return iConnection == null || iConnection.onCancel(cancelReason);
        }
        i.i("reason");
        throw null;
    }

    @Override
    public final void execute(ApiConfigs apiConfigs) {
        if (apiConfigs != null) {
            WeakReference<Context> weakReference = this.contextRef;
            Context currentContext = weakReference != null ? weakReference.get() : null;
            Handler handler = this.handler;
            i.b(handler, "handler");
            DeviceEngagementModel deviceEngagement = this.deviceEngagementModel;
            ICallback<? super ResponseItem, ? super ProgressItem> callback = this.responseCallback;
            i.c(deviceEngagement, "deviceEngagement");
            i.c(callback, "responseCallback");
            DTMethods dtMethods = deviceEngagement.getDtMethods();
            VSDKLogger.dLog("ConnectionFactory", "Selected connection configurations(s)= " + apiConfigs.getConfigsMap$verify_sdk_release());
            BleConnection bleConnection = null;
            // Only BLE transfer is supported; NFC and Wi-Fi Aware are rejected
            if (apiConfigs.connectionTypeNFC()) {
                VSDKLogger.dLog("ConnectionFactory", "Selected connection mode " + apiConfigs.getConfigsMap$verify_sdk_release() + " not available in verifyID SDK");
            } else if (apiConfigs.connectionTypeWifiAware()) {
                VSDKLogger.dLog("ConnectionFactory", "Selected connection mode " + apiConfigs.getConfigsMap$verify_sdk_release() + " not available in verifyID SDK");
            } else if (dtMethods == null || !dtMethods.isBleAvailable()) {
                VSDKLogger.dLog("ConnectionFactory", "Selected connection mode " + apiConfigs.getConfigsMap$verify_sdk_release() + " not available in verifyID SDK");
            } else {
                // The factory may return null, which falls through to the same failure path as an
                // unsupported mode.
                bleConnection = ConnectionFactory.createConnection(currentContext, handler, this, callback);
                if (bleConnection != null) {
                    bleConnection.deviceEngagementModel = deviceEngagement;
                }
                if (bleConnection != null) {
                    bleConnection.apiConfigs = apiConfigs;
                }
            }
            // Stored before initConnection so that onConnect and onConnectionError, which read
            // this field, can reach the connection once it reports back.
            this.connection = bleConnection;
            if (bleConnection != null) {
                bleConnection.initConnection();
                return;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("can't create connection!");
            // On this path connection is null, so onConnectionError only logs; the caller then
            // gets SDK error 210, and onDisconnect destroys the service and clears the repository.
            // The message is "can't create connection!" followed by DTMethods.toString() when
            // methods are present.
            if (this.deviceEngagementModel.getDtMethods() != null) {
                sb.append(this.deviceEngagementModel.getDtMethods().toString());
            }
            onConnectionError(sb.toString());
            onError(210);
            onDisconnect();
            return;
        }
        i.i("apiConfigs");
        throw null;
    }

    @Override
    public final void onConnect(ConnectionType connectionType) {
        if (connectionType != null) {
            StringBuilder sb = new StringBuilder("connected to mid, connection type=");
            sb.append(connectionType);
            VSDKLogger.i(getTAG(), sb.toString());
            IConnection iConnection = this.connection;
            if (iConnection != null) {
                iConnection.onStartTransfer();
            }
        } else {
            i.i("type");
            throw null;
        }
    }

    @Override
    public final void onConnectionError(String str) {
        StringBuilder sb = new StringBuilder(" Fail disconnected from mid:");
        // String.valueOf turns a null reason into the text "null" instead of failing.
        sb.append(String.valueOf(str));
        VSDKLogger.d(getTAG(), sb.toString());
        StringBuilder sb2 = new StringBuilder(" Fail disconnected from mid:");
        sb2.append(String.valueOf(str));
        VSDKLogger.dLog("ISOConnectionService", sb2.toString());
        IConnection iConnection = this.connection;
        if (iConnection != null) {
            iConnection.onCancel(CancelReason.CONNECTION_ERROR);
        }
    }

    @Override
    public final void onDisconnect() {
        // Destroys the service first, then clears the repository; execute's failure path also ends
        // here.
        onDestroy();
        RepositoryCleaner.clean();
    }

    public final void onError(final int errorCode) {
        Handler handler = this.handler;
        // With a handler the error callback runs later on the handler's thread; without one it
        // runs at once on the calling thread.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    ISOConnectionService.this.responseCallback.onError(ErrorFactory.createError(ErrorType.SDK, Integer.valueOf(errorCode), ISOConnectionService.this.context));
                }
            });
        } else {
            this.responseCallback.onError(ErrorFactory.createError(ErrorType.SDK, Integer.valueOf(errorCode), this.context));
        }
    }

    @Override
    public final String getTAG() {
        return "ISOConnectionService";
    }
}
