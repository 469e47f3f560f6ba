/*
 * Hosts the camera recognizer view, draws the scanning overlays and hands the first completed scan
 * to the subclass's onScanFinished. onCreate builds the recognizer bundle from the launching
 * intent and attaches it and the listeners to the RecognizerRunnerView. It then adds the points
 * overlay, an optional scan-region overlay and the custom frame overlay, and calls create() only
 * after all of that. The start, resume, pause, stop and destroy lifecycle methods forward to the
 * view, each behind a null check, because onCreate can return before the view is found. Back
 * presses and camera errors both end the activity with RESULT_CANCELED.
 */
package com.dramevik.verify.microblink;

import a0.a.a.b.g.h;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.core.scan.ui.BaseActivity;

import com.dramevik.idverify.android.R;
import com.microblink.view.recognition.RecognizerRunnerView;

import g.g.j.b;
import g.g.n.c;
import g.g.o.d;
import g.g.o.k.g_2;

import org.jetbrains.annotations.NotNull;

import java.util.Objects;

// to prevent Android Lint from showing errors when inflating views with null
@SuppressLint("InflateParams")
public abstract class BlinkIDScanBaseActivity extends BaseActivity {

    // Toolbar
    public Toolbar toolbar = null;

    /**
     * Stays null if setting the content view throws in onCreate, which is why the lifecycle
     * methods check it before use.
     */
    public RecognizerRunnerView recognizerView;

    // Bundle of the recognizers used for scanning
    public g.g.b.a.b recognizerBundle;

    /**
     * Created in onCreate with this activity. It receives the camera-denied event and the
     * permission request results.
     */
    public g.g.n.a permissionHelper;

    // Helper object that manages displayable points visualization
    @Nullable
    public g.g.o.m.b.b displayablePointsHelper = null;

    // Overlay view for displayable points visualization
    @Nullable
    public g.g.o.m.a.a overlayView;

    public ImageView centerCircleView;
    public ImageView triangleView;
    public TextView instructionsView;

    /**
     * Latches the first scanningDone event so that later events return at once. Nothing in this
     * class resets it.
     */
    public boolean scanDone = false;

    /**
     * The no-argument Handler is bound to the looper of the thread that constructs the activity,
     * and runs the delayed finish step there.
     */
    public final Handler handler = new Handler();

    public final g_2 scanResultListener = new g_2() {
        @Override
        public void onScanningDone(@NonNull final b successType) {
            if (scanDone) {
                return;
            }

            // Runs 300 ms later. It switches the centre icon to success, hides the instructions,
            // fills a new intent through the bundle, and passes the intent and the bundle to
            // onScanFinished with RESULT_OK.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (centerCircleView != null) {
                        centerCircleView.setImageResource(R.drawable.ic_success);
                    }
                    // The instructions and the triangle are hidden together, and only when both
                    // views exist.
                    if (instructionsView != null && triangleView != null) {
                        instructionsView.setVisibility(View.GONE);
                        triangleView.setVisibility(View.GONE);
                    }

                    Intent resultIntent = new Intent();
                    recognizerBundle.e(resultIntent);

                    onScanFinished(Activity.RESULT_OK, resultIntent, recognizerBundle);
                }
            }, 300);

            hasVibratePermission();
            // The device vibrates for 10 ms only when this app's manifest requests the VIBRATE
            // permission.
            if (hasVibratePermission()) {
                Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                if (v != null) {
                    v.vibrate(10);
                }
            }

            scanDone = true;
        }

        // Reads the permissions this package requests and returns true for the first entry
        // containing the VIBRATE permission name. A missing list, or any exception during the
        // lookup, yields false.
        public final boolean hasVibratePermission() {
            try {
                PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
                if (info.requestedPermissions != null) {
                    for (String p : info.requestedPermissions) {
                        if (p.contains("android.permission.VIBRATE")) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                e.toString();
            }
            return false;
        }

    };

    public final d cameraEventsListener = new d() {
        @Override
        public void onCameraPermissionDenied() {
            permissionHelper.a();
        }

        @Override
        public void onError(Throwable exc) {
            c.c(this, exc, "Error");
            // Any camera error shows a non-cancelable dialog. Its only button dismisses it and
            // finishes the activity with RESULT_CANCELED, so the scan screen cannot stay open
            // after an error.
            new AlertDialog.Builder(BlinkIDScanBaseActivity.this).setMessage("There has been an error!").setTitle("Error").setCancelable(false).setNeutralButton("OK", new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialogInterface, int i) {
                    if (dialogInterface != null) {
                        dialogInterface.dismiss();
                    }
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }).create().show();

        }

        // Preview and autofocus events are accepted but not acted on.
        public void onCameraPreviewStopped() {
        }

        public void onCameraPreviewStarted() {
        }


        public void onAutofocusStarted(@Nullable Rect[] rects) {
        }

        public void onAutofocusStopped(@Nullable Rect[] rects) {
        }

        public void onAutofocusFailed() {
        }

    };

    /**
     * Passes each displayable-points event to the points helper, then clears any detection drawn
     * on the overlay.
     */
    public final g.g.i.b.d.b displayablePointsListener = pointsEvent -> {
        if (displayablePointsHelper != null) {
            displayablePointsHelper.c(pointsEvent);
        }
        if (overlayView != null) {
            overlayView.setDisplayablePointsDetection(null);
        }
    };

    /**
     * Draws each new detection on the overlay. The points and state listeners clear it again.
     */
    public final g.g.i.b.c.a detectionListener = detection -> {
        g.g.o.m.a.a overlay = overlayView;
        if (overlay != null) {
            overlay.setDisplayablePointsDetection(detection);
        }
    };

    /**
     * A state event clears the overlay's detection and calls b() on the points helper, with both
     * steps skipped for a null field.
     */
    public final g.g.i.b.b stateListener = () -> {
        g.g.o.m.a.a overlay = overlayView;
        if (overlay != null) {
            overlay.setDisplayablePointsDetection(null);
        }
        if (displayablePointsHelper != null) {
            displayablePointsHelper.b();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If setting the content view fails, the early return below leaves recognizerView,
        // recognizerBundle and permissionHelper null.
        try {
            setContentView(R.layout.activity_custom_blinkid_ui);
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        } catch (g.g.o.j.b e) {
            // reset the orientation and recreate the activity
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            recreate();
            return;
        }


        recognizerView = findViewById(R.id.recognizer_runner_view);

        // The new bundle is given the launching intent through c() before the view receives it.
        recognizerBundle = new g.g.b.a.b();

        recognizerBundle.c(getIntent());

        recognizerView.setRecognizerBundle(recognizerBundle);
        recognizerView.setScanResultListener(scanResultListener);
        recognizerView.setCameraEventsListener(cameraEventsListener);
        // Every orientation is accepted, as isOrientationAllowed always returns true.
        recognizerView.setOrientationAllowedListener(BlinkIDScanBaseActivity::isOrientationAllowed);

        // Points, detection and state metadata from the view go to the three listener fields
        // above.
        g.g.i.a callbacks = new g.g.i.a();
        callbacks.c = this.displayablePointsListener;
        callbacks.d = this.detectionListener;
        callbacks.e = this.stateListener;
        recognizerView.setMetadataCallbacks(callbacks);
        recognizerView.setAnimateRotation(true);

        recognizerView.setAspectMode(g.g.o.c.ASPECT_FILL);

        permissionHelper = new g.g.n.a(this);
        View permissionView = permissionHelper.b;
        // show the permission view when one is provided
        if (permissionView != null) {
            ViewGroup rootView =  findViewById(R.id.customblinkIDRoot);
            rootView.addView(permissionView);
        }

        /**
         * Helper to manage highlights of detected points
         */
        this.displayablePointsHelper = h.i0(recognizerView, g.g.o.m.b.d.DEFAULT_CORNERS_FROM_BARCODE_SCAN_ACTIVITY);

        /**
         * Create overlay view for the detected points
         */

        overlayView = new g.g.o.m.a.a(this, null, recognizerView.getHostScreenOrientation());
        // The points overlay is added to z0 before the optional scan-region overlay and the frame
        // overlay.
        recognizerView.z0.addView(overlayView);

        /**
         * Retrieve ScanRegion passed from the intent
         */
        Bundle extras = getIntent().getExtras();

        // The scan region is optional. Without the EXTRAS_SCAN_REGION extra, neither the region
        // limit nor its overlay is set.
        if (extras != null) {
            Parcelable uiParam = extras.getParcelable("EXTRAS_SCAN_REGION");
            if (uiParam != null) {
                g.g.d.d scanRegion = (g.g.d.d) uiParam;
                // The rotate flag is false when the extra is absent, and the same value is used
                // for both the region and its overlay.
                boolean rotateScanRegion = extras.getBoolean("EXTRAS_ROTATE_SCAN_REGION");

                // limit recognition to the scan region
                recognizerView.E(scanRegion, rotateScanRegion);

                // overlay marking the scan region
                View scanRegionOverlay = getLayoutInflater().inflate(R.layout.scan_region_overlay, null);
                recognizerView.n(scanRegionOverlay, rotateScanRegion);
            }
        }

        View customView = getLayoutInflater().inflate(R.layout.custom_frame_overlay, null);

        this.centerCircleView = customView.findViewById(R.id.center_circle_iv);
        this.triangleView = customView.findViewById(R.id.triangle_iv);
        this.instructionsView = customView.findViewById(R.id.instructions_tv);
        // The frame overlay starts in its failure state with the instructions shown. The scan
        // listener later sets the success icon and hides the instructions.
        this.instructionsView.setVisibility(View.VISIBLE);
        this.centerCircleView.setImageResource(R.drawable.ic_failure);

        // position frame overlay
        recognizerView.z0.addView(customView);
        // start initialization of recognizer view
        recognizerView.create();
    }

    /**
     * Allows every orientation.
     */
    public static boolean isOrientationAllowed(g.g.e.d.a orientation) {
        return true;
    }

    /**
     * Called once scanning has finished, with the result code, an intent holding
     * the recognizer bundle and the recognizer bundle itself.
     */
    public abstract void onScanFinished(int resultCode, Intent data, @NotNull g.g.b.a.b recognizerBundle);


    /**
     * Finishes with RESULT_CANCELED and an empty intent, without calling super.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        // handle back button as if cancel button is pressed
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    /**
     * Handle changes to Android device configuration, such as switching between portrait and
     * landscape.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // displayablePointsHelper is set in onCreate after the recognizer view.
        if (recognizerView != null) {
            recognizerView.f(Objects.requireNonNull(newConfig));
            displayablePointsHelper.d(recognizerView, newConfig);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // destroys the recognizer view
        if (recognizerView != null) {
            recognizerView.destroy();
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        if (recognizerView != null) {
            recognizerView.pause();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results go only to permissionHelper; super is not called.
        this.permissionHelper.d(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (recognizerView != null) {
            recognizerView.resume();
            // The bundle's a() runs after the view resumes, and only when the view exists.
            recognizerBundle.a();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(Objects.requireNonNull(outState));
        if (recognizerBundle != null) {
            // Skipped when the bundle is null, which is the case after an early return from
            // onCreate.
            recognizerBundle.d();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // starts the recognizer view
        RecognizerRunnerView runnerView = recognizerView;
        if (recognizerView != null) {
            runnerView.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // stops the recognizer view
        if (recognizerView != null) {
            // Stops the view only when it exists, matching the start done in onStart.
            recognizerView.stop();
        }
    }
}
