/* Stand-in for the scanning SDK (com.microblink, the maker's closed barcode/PDF417 scanner, not served here): only the members this app calls. */
package com.microblink.view.recognition;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.callbacks.PermissionListener;
import app.listeners.ImageOrientation;
import kit.engine.geometry.ProcessingConfig;
import kit.engine.metadata.MetadataCallbacks;
import kit.engine.view.AspectMode;
import kit.engine.view.CameraEventsListener;
import kit.engine.view.listener.ScanHost;
import scan.result.RecognizerBundle;

/**
 * The camera view that runs the recognizers. There is no camera here: the view goes through its
 * lifecycle (create, start, resume, pause, stop, destroy), shows its overlays and no frames, and so
 * never reports a scan.
 */
public class RecognizerRunnerView extends FrameLayout {
    public enum State { NEW, CREATED, STARTED, RESUMED, PAUSED, STOPPED, DESTROYED }

    /** The layer that holds the overlays put over the camera surface. */
    public final FrameLayout H0;

    private State state = State.NEW;
    private RecognizerBundle recognizerBundle;
    private ScanHost scanResultListener;
    private CameraEventsListener cameraEventsListener;
    private PermissionListener orientationAllowedListener;
    private MetadataCallbacks metadataCallbacks;
    private AspectMode aspectMode = AspectMode.ASPECT_FIT;
    private boolean animateRotation;
    private ProcessingConfig scanRegion;

    public RecognizerRunnerView(Context context) {
        this(context, null);
    }

    public RecognizerRunnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        H0 = new FrameLayout(context);
        addView(H0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setRecognizerBundle(RecognizerBundle bundle) {
        this.recognizerBundle = bundle;
    }

    public RecognizerBundle getRecognizerBundle() {
        return recognizerBundle;
    }

    public void setScanResultListener(ScanHost listener) {
        this.scanResultListener = listener;
    }

    public void setCameraEventsListener(CameraEventsListener listener) {
        this.cameraEventsListener = listener;
    }

    public void setOrientationAllowedListener(PermissionListener listener) {
        this.orientationAllowedListener = listener;
    }

    public void setMetadataCallbacks(MetadataCallbacks callbacks) {
        this.metadataCallbacks = callbacks;
    }

    public void setAnimateRotation(boolean animate) {
        this.animateRotation = animate;
    }

    public void setAspectMode(AspectMode mode) {
        this.aspectMode = mode;
    }

    public ImageOrientation getHostScreenOrientation() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ImageOrientation.ORIENTATION_LANDSCAPE_RIGHT : ImageOrientation.ORIENTATION_PORTRAIT;
    }

    /** Sets the scan region. */
    public void E(ProcessingConfig region, boolean rotatable) {
        this.scanRegion = region;
    }

    /** Adds an overlay view over the camera surface. */
    public void n(View overlay, boolean rotatable) {
        H0.addView(overlay);
    }

    /** The host's configuration changed. */
    public void f(Configuration newConfig) {
    }

    public State getState() {
        return state;
    }

    public void create() {
        state = State.CREATED;
    }

    public void start() {
        state = State.STARTED;
    }

    public void resume() {
        state = State.RESUMED;
    }

    public void pause() {
        state = State.PAUSED;
    }

    public void stop() {
        state = State.STOPPED;
    }

    public void destroy() {
        state = State.DESTROYED;
    }
}
