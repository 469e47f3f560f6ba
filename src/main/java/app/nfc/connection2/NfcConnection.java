/*
 * An NFC connection that also acts as the reader's transfer listener. Applying request configs
 * starts the data transfer only when NFC hardware is enabled; otherwise the connection finishes
 * with an NFC-disabled cancel error. The success callback only logs, and ending a multi-request
 * transaction completes it with the current response item and then closes the connection.
 */
package app.nfc.connection2;

import android.content.Context;
import android.os.Handler;

import dramevik.verify.sdk.common.logger.VSDKLogger;
import dramevik.verify.sdk.common.model.CancelReason;
import dramevik.verify.sdk.common.model.ProgressItem;
import dramevik.verify.sdk.common.model.ResponseItem;
import dramevik.verify.sdk.common.model.api.ApiConfigs;
import dramevik.verify.sdk.connection.interfaces.ICallback;
import dramevik.verify.sdk.connection.interfaces.TransactionCallback;

import app.nfc.connection.reader.NfcTransferReader;

import app.util.UiUtils;

public class NfcConnection extends app.nfc.connection.NfcConnection
        implements NfcTransferReader.NfcTransferListener {
    @Override
    public void applyRequestConfigs(ApiConfigs newRequestConfigs) {
        if (isHardwareEnabled()) {
            super.applyRequestConfigs(newRequestConfigs);
            // transferData runs only after the base class has taken the new configs.
            transferData();
        } else {
            finishWithError(UiUtils.buildCancelError(CancelReason.NFC_DISABLED, getContext()));
        }
    }

    public NfcConnection(Context context, Handler asyncHandler, TransactionCallback<String> transactionCallback, ICallback<? super ResponseItem, ? super ProgressItem> iCallback) {
        // The base constructor takes the two callbacks in the opposite order to this constructor's
        // parameters.
        super(context, asyncHandler, iCallback, transactionCallback);
    }

    @Override
    public void onSuccess(ResponseItem aResponse) {
        VSDKLogger.d("NfcConnection", "onSuccess..");
    }

    @Override
    public void onTerminateMultiRequest() {
        VSDKLogger.dTiming("TransactionInfo", "onTerminateMultiRequest called multi-request transaction...");
        completeTransaction(getResponseItem(), true);
        closeConnection();
    }
}
