/*
 * Runs the v0 connection: createTransport picks a transport for the current role and hands it to
 * the base class, and validateRequest checks the request parameters from the API configs. With
 * transfer active a v0 GATT server is built; otherwise a client is built only when the location
 * permission check finds no error. An invalid request cancels the connection with BAD_REQUEST.
 */
package ble.server.v0;

import android.content.Context;
import android.os.Handler;

import dramevik.verify.sdk.common.error.model.IError;
import dramevik.verify.sdk.common.logger.VSDKLogger;
import dramevik.verify.sdk.common.model.CancelReason;
import dramevik.verify.sdk.common.model.ProgressItem;
import dramevik.verify.sdk.common.model.ResponseItem;
import dramevik.verify.sdk.common.model.api.ApiConfigs;
import dramevik.verify.sdk.connection.interfaces.ICallback;
import dramevik.verify.sdk.connection.interfaces.TransactionCallback;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import app.ble.iso.IsoBleConnection;
import app.verify.permission.LocationPermissions;
import app.ble.l2cap.BleTransferListener;

import app.util.UiUtils;

public class BleConnection extends IsoBleConnection {

    @Override
    public void createTransport() {
        BleTransferListener handler;
        if (getTransferActive()) {
            handler = new BleGattServerV0(getContext(), this);
        } else {
            // Report the location permission error instead of starting the client
            IError locationError = LocationPermissions.getLocationError(getContext());
            // A non-null error means the permission check failed, so the error is reported and the
            // method returns before any new handler is set.
            if (locationError != null) {
                reportError(locationError);
                return;
            }
            handler = new BleClient(getContext(), this);
        }
        setBleConnectionHandler(handler);
    }

    public BleConnection(Context context, Handler asyncHandler, TransactionCallback<String> connectionCallback, ICallback<? super ResponseItem, ? super ProgressItem> callback) {
        super(context, asyncHandler, connectionCallback, callback);
    }

    @Override
    public int getProtocolId() {
        return 308;
    }

    @Override
    public boolean validateRequest() {
        ApiConfigs apiConfigs = getApiConfigs();
        // Missing configs fail validation without calling onCancel, unlike invalid parameters
        // below.
        if(apiConfigs == null) {
            return false;
        }

        HashMap requestParams = apiConfigs.requestParams();
        VSDKLogger.dLogPII("ISOBLEConnection", requestParams + " received");
        boolean isValidParams = UiUtils.isValidRequest(requestParams);
        VSDKLogger.INSTANCE.dTroubleshoot("ISOBLEConnection", Intrinsics.stringPlus("validate request, isValid ", Boolean.valueOf(isValidParams)), null);
        // Both steps happen here: the connection is cancelled with BAD_REQUEST as its reason, and
        // false is returned.
        if (!isValidParams) {
            onCancel(CancelReason.BAD_REQUEST);
            return false;
        }
        return true;
    }
}
