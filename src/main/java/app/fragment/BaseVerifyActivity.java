package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.dramevik.verify.view.error.ErrorActivity;

import app.locale.alvonor.AppUtils;

import dramevik.verify.sdk.common.error.model.ErrorType;
import dramevik.verify.sdk.common.error.model.IError;
import dramevik.verify.sdk.common.error.model.VSDKError;
import dramevik.verify.sdk.common.model.ConnectionType;
import dramevik.verify.sdk.common.model.ProgressItem;
import dramevik.verify.sdk.common.model.ResponseItem;
import dramevik.verify.sdk.common.model.api.ApiConfigs;
import dramevik.verify.sdk.config.VSDKConfigs;
import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel;
import dramevik.verify.sdk.terminal.IDVerifyTerminal;
import dramevik.verify.sdk.terminal.callback.RequestCallback;
import dramevik.verify.sdk.terminal.client.APIVersion;

/**
 * Base of the app's screens (through ScanOptions): it holds the terminal shared with HomeActivity,
 * opens the error screen, sends the mDL request and picks the connection type.
 */
public class BaseVerifyActivity extends AppCompatActivity {

    public final String tag = "BaseVerifyActivity";

    /** The terminal of this process, made once by the terminal's factory. */
    private static IDVerifyTerminal sharedTerminal;
    private static APIVersion sharedApiVersion;

    public IDVerifyTerminal terminal;

    /**
     * The terminal made by IDVerifyTerminal.Factory from default VSDKConfigs and the
     * "vsdkAPIVersion" preference (V1 when unset). It is made again when that preference or the
     * screen changes: it holds the screen (weakly), since NFC reader mode needs an Activity
     * (NfcTagReader answers 150 otherwise).
     */
    public static synchronized IDVerifyTerminal obtainTerminal(Context context) {
        Context appContext = context instanceof Activity ? context : context.getApplicationContext();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        APIVersion apiVersion;
        try {
            apiVersion = APIVersion.valueOf(preferences.getString("vsdkAPIVersion", APIVersion.V1.name()));
        } catch (IllegalArgumentException unknown) {
            apiVersion = APIVersion.V1;
        }
        if (sharedTerminal == null || sharedApiVersion != apiVersion || sharedTerminal.getContext() != appContext) {
            VSDKConfigs configs = new VSDKConfigs.Builder().build();
            sharedTerminal = IDVerifyTerminal.Factory.INSTANCE.create(configs, apiVersion, appContext);
            sharedApiVersion = apiVersion;
        }
        return sharedTerminal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        terminal = obtainTerminal(this);
    }

    public IDVerifyTerminal getTerminal() {
        return terminal;
    }

    /**
     * Opens the error screen for the error, under "parcel_data_key", with request code 1001; its
     * "OpenScanner" answer comes back to onActivityResult.
     */
    public void showError(IError error) {
        // The error screen reads the error's type from AppUtils to show an ISO code without its version.
        AppUtils.errorType = error instanceof VSDKError ? ((VSDKError) error).getType() : ErrorType.SDK;
        Intent intent = new Intent(this, ErrorActivity.class);
        intent.putExtra("parcel_data_key", error);
        startActivityForResult(intent, 1001);
    }

    /** Sends the mDL request through the terminal. */
    public void sendApiRequest(ApiConfigs apiConfigs, RequestCallback<ResponseItem, ProgressItem> callback) {
        IDVerifyTerminal current = terminal;
        if (current != null) {
            current.sendRequest(apiConfigs, callback);
        }
    }

    /**
     * The connection type of the "connectionConfKey" setting (ConnectionType2 names), or the given
     * one when unset, as far as the holder's engagement offers it.
     */
    public ConnectionType chooseConnectionType(DeviceEngagementModel engagement, ConnectionType fallback) {
        String setting = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("connectionConfKey", null);
        ConnectionType preferred;
        if (ConnectionType2.mDoc_PERIPHERAL.name().equals(setting)) {
            preferred = ConnectionType.MDOC_BLE_PERIPHERAL;
        } else if (ConnectionType2.NFC.name().equals(setting)) {
            preferred = ConnectionType.NFC;
        } else if (ConnectionType2.WifiAware.name().equals(setting)) {
            preferred = ConnectionType.WIFIAWARE;
        } else if (ConnectionType2.mDOC_CENTRAL.name().equals(setting)) {
            preferred = ConnectionType.MDOC_BLE_CENTRAL;
        } else {
            preferred = fallback;
        }
        return engagement == null ? preferred : engagement.getDataTransferMode(preferred);
    }
}
