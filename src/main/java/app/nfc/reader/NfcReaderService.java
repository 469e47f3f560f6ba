/*
 * Ties NFC tag reading to device engagement. initialize runs the parent's setup and then enables
 * reader mode. Any positive return code counts as failure: it goes to the callback's onError when
 * a callback exists and is returned, while 0 means ready. Each detected tag becomes an ApiConfigs
 * flagged for NFC handover, carrying BLE and NFC settings copied from the constructor's configs,
 * which is handed with the same callback to a new DeviceEngagementExecutor.
 */
package app.nfc.reader;

import android.content.Context;
import android.nfc.Tag;

import app.error.ErrorManager;
import app.engagement.DeviceEngagementExecutor;

import dramevik.verify.sdk.common.callback.SuccessCallback;
import dramevik.verify.sdk.common.error.model.ErrorType;
import dramevik.verify.sdk.common.logger.VSDKLogger;
import dramevik.verify.sdk.common.model.api.ApiConfigs;
import dramevik.verify.sdk.common.model.conf.DeviceEngagementConfigs;

public class NfcReaderService<T> extends NfcTagReader {

    public NfcReaderService(Context context, ApiConfigs apiConfigs1, SuccessCallback<? super T> callback) {
        super(context, apiConfigs1);
        this.callback = callback;
    }

    public final SuccessCallback<? super T> callback;

    @Override
    public int initialize() {
        int isBLERet = super.initialize();
        // A positive code from the parent stops setup before reader mode is attempted, and it is
        // reported with the SDK error type.
        if (isBLERet > 0) {

            if (this.callback != null) {
                this.callback.onError(ErrorManager.INSTANCE.buildErrorForType(ErrorType.SDK, isBLERet, context));
            }
            return isBLERet;
        }

        // Attempt to enable reader mode.
        int enableReaderModeRet = enableReaderMode(activity);

        // Reader-mode failures go through buildErrorWithFallback instead of being tied to the SDK
        // error type.
        if (enableReaderModeRet > 0) {
            if (this.callback != null) {
                this.callback.onError(ErrorManager.INSTANCE.buildErrorWithFallback(enableReaderModeRet, context));
            }
            return enableReaderModeRet;
        }
        return 0;
    }

    @Override
    public String tagName() {
        return "NFCReaderService";
    }

    @Override
    public void onTagDetected(Tag nfcTag) {
        VSDKLogger.dTiming("NFCHandoverInfo", "handleNfcCallback..triggered");
        DeviceEngagementConfigs<ApiConfigs.Builder> confBuilder = new ApiConfigs.Builder().withData(nfcTag).withConfigs();
        confBuilder.useNfcHandover();
        // Without constructor configs, the built config holds only the tag and the handover flag.
        if (this.apiConfigs != null) {
            byte[] address = this.apiConfigs.bleMacAddress$verify_sdk_release();
            // The address is copied only when present, while the UUID and NFC configs are passed
            // along as returned.
            if (address != null) {
                confBuilder.setBLEMacAddress(address);
            }
            confBuilder.setBLEServiceUUID(this.apiConfigs.bleServiceUUID$verify_sdk_release());
            confBuilder.setNfcConfigs(this.apiConfigs.nfcConfigs());
        }

        ApiConfigs config = confBuilder.buildConfigs().build();

        new DeviceEngagementExecutor<T>(context).executeAsync(config, callback);
    }
}
