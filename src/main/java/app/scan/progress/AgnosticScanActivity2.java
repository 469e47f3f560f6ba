/*
 * Adds a 30-second scan timeout and NFC device engagement to BlinkIDScanActivity. onCreate starts
 * the timeout and, when NFC is present and turned on, builds ApiConfigs with NFC handover for the
 * terminal. onStop halts the timer, onRestart starts a new one only if the old one was running,
 * and onTimeout shows error 501.
 */
package app.scan.progress;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Bundle;

import androidx.preference.PreferenceManager;

import com.dramevik.idverify.android.R;

import dramevik.verify.sdk.common.error.model.VSDKError;
import dramevik.verify.sdk.common.model.api.ApiConfigs;
import dramevik.verify.sdk.common.model.conf.DeviceEngagementConfigs;
import dramevik.verify.sdk.common.model.conf.NfcConfigs;
import dramevik.verify.sdk.terminal.IDVerifyTerminal;

import app.timer.TimerManager;
import app.locale.alvonor.AppUtils;

import com.microblink.entities.recognizers.blinkbarcode.barcode.BarcodeRecognizer;
import com.microblink.image.Image;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.collections.ArraysKt;
import kotlinx.coroutines.BuildersKt;

import kotlin.jvm.internal.Intrinsics;

public class AgnosticScanActivity2 extends BlinkIDScanActivity implements TimerManager.TimeoutListener {

    /** Set once a read barcode is being handed on; back, stop and destroy clear it. */
    public boolean scanActive;
    // Whether the scan timeout was still running when the activity stopped.
    private boolean timerWasRunning;

    /** The 30-second scan timeout, stopped once a barcode has been read. */
    public TimerManager getScanTracker() {
        return getLoadingDialog();
    }

    /**
     * Hands a read barcode and its success frame to ScanCaptureJob, which routes it by type. The
     * job runs in this screen's lifecycle scope.
     */
    public void processCapture(Image successFrame, BarcodeRecognizer.Result result) {
        // A new job is created for each capture. DEFAULT start schedules it at once, and it is
        // cancelled along with the lifecycle scope when the activity is destroyed.
        ScanCaptureJob job = new ScanCaptureJob(successFrame, this, result);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> job.process(continuation));
    }

    @Override
    public void onBackPressed() {
        // The flag and the loading state are reset before super, which may finish the activity.
        scanActive = false;
        dismissLoading();
        super.onBackPressed();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started before the NFC setup, so the 30-second window counts from screen creation even
        // when engagement is skipped.
        startScanTimeout();

        // start nfc
        String tag = tagName();
        AppUtils appUtils = AppUtils.INSTANCE;
        Intrinsics.checkNotNullParameter(this, "context");
        Intrinsics.checkNotNullParameter(tag + ":isNfcFeatureAvailable= " + getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC), "logStr");

        AppUtils appUtil1 = AppUtils.INSTANCE;
        Context context=getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "this.applicationContext");
        Intrinsics.checkNotNullParameter(context, "context");
        // Two gates: the device must declare the NFC feature, and getDefaultAdapter must return an
        // adapter that is turned on. If either fails, scanning goes on without engagement.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC)) {
            AppUtils appUtil2 = AppUtils.INSTANCE;
            Context context2 = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(context2, "this.applicationContext");
            Intrinsics.checkNotNullParameter(context2, "context");
            NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context2);
            if (nfcAdapter != null && nfcAdapter.isEnabled()) {
                ApiConfigs.Builder configsBuilder = new ApiConfigs.Builder();
                DeviceEngagementConfigs<ApiConfigs.Builder> builder = configsBuilder.withConfigs();

                // Handover is requested whenever this branch runs. Reader engagement is added only
                // when the enableReaderEngagement preference is true; an unset preference counts
                // as false.
                builder.useNfcHandover();

                SharedPreferences it = PreferenceManager.getDefaultSharedPreferences(this);
                Intrinsics.checkNotNullExpressionValue(it, "getDefaultSharedPreferences(it)");
                if (it.getBoolean("enableReaderEngagement", false)) {
                    NfcConfigs nfcConfigs = new NfcConfigs.Builder()
                            .enableReaderEngagement()
                            .build();
                    builder.setNfcConfigs(nfcConfigs);
                }
                ApiConfigs configs = builder.buildConfigs().build();

                IDVerifyTerminal terminal = this.terminal;
                // terminal is inherited and may be null, in which case engagement is skipped
                // without an error.
                if (terminal != null) {
                    terminal.initDeviceEngagement(configs, getDeviceEngagementCallback());
                }
            }
        }
    }

    @Override
    public String tagName() {
        return "AgnosticScanBaseActivity";
    }

    @Override
    public void onDestroy() {
        scanActive = false;
        dismissLoading();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Read before stop, which lets go of the listener. The flag records whether a timer still
        // had a listener when the screen stopped.
        timerWasRunning = getLoadingDialog() != null && getLoadingDialog().listener != null;
        if (getLoadingDialog() != null) {
            getLoadingDialog().stop();
        }
        // Cleared here as well, so a return to the screen starts with scanActive false.
        scanActive = false;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // stop() let go of the listener, so a new timer takes up the timeout again.
        if (timerWasRunning) {
            startScanTimeout();
        }
    }

    private void startScanTimeout() {
        // Each call replaces the stored TimerManager with a new one that reports to this activity;
        // 30000 ms is the 30-second window.
        setLoadingDialog(new TimerManager(this));
        getLoadingDialog().start(30000L);
    }

    @Override
    public void onTimeout() {
        dismissLoading();
        // The first four entries of error_code_501 fill the error's text fields in order.
        // getOrNull gives null for any index past the end, so a two-entry array leaves the last
        // two null.
        String[] stringArray = getResources().getStringArray(R.array.error_code_501);
        Intrinsics.checkNotNullExpressionValue(stringArray, "resources.getStringArray(R.array.error_code_501)");
        // 32 marks the sixth argument as defaulted
        VSDKError vsdkError = new VSDKError(
                501,
                ArraysKt.getOrNull(stringArray, 0),
                ArraysKt.getOrNull(stringArray, 1),
                ArraysKt.getOrNull(stringArray, 2),
                ArraysKt.getOrNull(stringArray, 3),
                null);
        showError(vsdkError);

    }
}
