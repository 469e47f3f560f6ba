/*
 * Builds the v01 transport: with transfer active it creates a v01 GATT server, otherwise it checks
 * location permission and creates a LegacyBleClient only when no error is found. The chosen
 * handler goes to setBleConnectionHandler; unlike the v0 connection, this class adds no request
 * validation of its own.
 */
package ble.server.v01;

import android.content.Context;
import android.os.Handler;

import dramevik.verify.sdk.common.error.model.IError;
import dramevik.verify.sdk.common.model.ProgressItem;
import dramevik.verify.sdk.common.model.ResponseItem;
import dramevik.verify.sdk.connection.interfaces.ICallback;
import dramevik.verify.sdk.connection.interfaces.TransactionCallback;

import app.ble.iso.IsoBleConnection;
import app.verify.permission.LocationPermissions;
import app.ble.l2cap.BleTransferListener;

public class BaseBleConnection extends IsoBleConnection {
    @Override
    public void createTransport() {
        BleTransferListener handler;
        if (getTransferActive()) {
            handler = new BleGattServerV01(getContext(), this);
        } else {
            // Report the location permission error instead of starting the client
            IError locationError = LocationPermissions.getLocationError(getContext());
            // On a permission error, the error is reported and createTransport returns before any
            // handler is set.
            if (locationError != null) {
                reportError(locationError);
                return;
            }
            handler = new LegacyBleClient(getContext(), this);
        }
        setBleConnectionHandler(handler);
    }

    public BaseBleConnection(Context context, Handler asyncHandler, TransactionCallback<String> connectionCallback, ICallback<? super ResponseItem, ? super ProgressItem> callback) {
        super(context, asyncHandler, connectionCallback, callback);
    }

    @Override
    public int getProtocolId() {
        return 308;
    }
}
