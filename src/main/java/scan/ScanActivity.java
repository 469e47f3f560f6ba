/*
 * Hosts the recognizer fragment and hands it the ScanController as its scanning overlay. onCreate
 * builds scan options from the launching intent, creates the controller, then adds a new fragment
 * on first creation or looks up the restored one. finishAfterAnimations polls every 100 ms until
 * the overlay animators stop, then reaches Activity.finish through superFinish. While it waits,
 * the finishing flag makes isFinishing report true.
 */
package scan;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.microblink.activity.BarcodeScanActivity;
import com.microblink.fragment.RecognizerRunnerFragment;

import java.util.Timer;
import java.util.TimerTask;

import app.scan.activity.BarcodeScanActivity2;
import scan.ui.DefaultScanController;
import scan.ui.ScanController;
import scan.ui.ScanOverlay;
import app.scan.prefs.Logger;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.scan.ui.host.ScanHost;

/**
 * Base activity hosting the recognizer fragment and its scanning overlay.
 */
public abstract class ScanActivity extends Activity
    implements RecognizerRunnerFragment.ScanningOverlayBinder, ScanHost {

    public boolean finishing = false; // 'true' while finishing waits for the overlay animations to end
    @NonNull public RecognizerRunnerFragment scanFragment;
    public ScanController controller;

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        Intent intent = getIntent();
        // The cast requires the concrete subclass to be a BarcodeScanActivity, otherwise it throws
        // ClassCastException.
        BarcodeScanActivity activity = (BarcodeScanActivity) this;
        BarcodeScanActivity2 options = new BarcodeScanActivity2(intent);
        activity.d0 = options.getBoolean(BarcodeScanActivity2.SCAN_OPTION_KEY, false);
        controller = new DefaultScanController(options, activity); super.onCreate(bundle);
        setContentView(LayoutIds.mb_activity_scan);

        if (bundle == null) { // the activity is created for the first time
            scanFragment = new RecognizerRunnerFragment();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // After recreation the fragment manager restores the fragment itself, so the else
            // branch only looks it up by container id instead of adding a second one.
            transaction.replace(ViewIds.recognizer_runner_view_container, scanFragment); transaction.commit();
        } else scanFragment = (RecognizerRunnerFragment)
                getFragmentManager().findFragmentById(ViewIds.recognizer_runner_view_container);
        finishing = false;
    }

    @NonNull @Override
    public ScanOverlay getScanningOverlay() {
        return controller;
    }

    @WorkerThread
    public final void finishAfterAnimations() {
        // The wait needs both views; if either is null the activity finishes at once.
        boolean hasOverlays = controller.quadViewManager != null && controller.overlayView != null;

        if (hasOverlays) {
            finishing = true; // manually set 'finishing' to true
            final Timer timer = new Timer();
            // Starts immediately and repeats every 100 ms on the timer's own thread until an idle
            // check cancels it.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    boolean runningAnimations = false;

                    final ScanController c = ScanActivity.this.controller;
                    // The quad view animator is checked first; the overlay view animator is
                    // consulted only when the quad one is not running.
                    if (c.quadViewManager != null && c.quadViewManager.controller.animator != null)
                        runningAnimations = c.quadViewManager.controller.animator.isRunning();
                    if (!runningAnimations && c.overlayView != null)
                        runningAnimations = c.overlayView.animator != null && c.overlayView.animator.isRunning();

                    if (runningAnimations) Logger.i(ScanActivity.this, "Waiting for animations to end...");
                    else {
                        // Cancelling first stops the task from firing again and finishing twice.
                        timer.cancel();
                        finishActivity(ScanActivity.this);
                    }
                }
            }, 0, 100);
        } else super.finish();
    }

    public static void finishActivity(ScanActivity r) {
        // Goes through superFinish so Activity.finish runs directly, skipping any finish override
        // in subclasses.
        r.superFinish(); // call the {@link Activity#finish()}
    }

    @Override
    public boolean isFinishing() {
        // Reports true while the animation wait is pending, before Activity.finish has been
        // called.
        return this.finishing || super.isFinishing();
    }

    private void superFinish() {
        super.finish();
    }
}
