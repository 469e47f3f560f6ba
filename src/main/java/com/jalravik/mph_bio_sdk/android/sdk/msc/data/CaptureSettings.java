/*
 * Mutable holder of the settings every capture shares. Its getters and setters read and write the
 * public fields directly, with no checks, so a null passed to any setter is stored as is.
 * Subclasses such as CaptureOptions chain to the copy constructor and add their own fields on top.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

import com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.settings.DebugDataSettings;
import com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.settings.DebugSettingsBuilder;

/**
 * Plain holder of ICaptureSettings: front camera, torch and overlay off, no timeout, no debug
 * data. The copy constructor takes every setting of another one. Written from its subclasses'
 * use (super(copyFrom), setTorch, getCaptureTimeout).
 */
public class CaptureSettings implements ICaptureSettings {
    public Camera camera = Camera.FRONT;
    public Torch torch = Torch.OFF;
    public Overlay overlay = Overlay.OFF;
    public long captureTimeout = 0;
    /**
     * Each instance builds its own DebugDataSettings from a fresh builder; the copy constructor
     * then replaces it with whatever the source's getDebugSettings returns, with no copy made
     * here.
     */
    public DebugDataSettings debugSettings = new DebugSettingsBuilder().build();

    public CaptureSettings() {
    }

    /**
     * copyFrom must not be null, or the first getter throws NullPointerException. A null
     * debug-settings value from the source is stored unchanged, and ICaptureSettings.getLogLevel
     * would then throw on it.
     */
    public CaptureSettings(ICaptureSettings copyFrom) {
        this.camera = copyFrom.getCamera();
        this.torch = copyFrom.getTorch();
        this.overlay = copyFrom.getOverlay();
        this.captureTimeout = copyFrom.getCaptureTimeout();
        this.debugSettings = copyFrom.getDebugSettings();
    }

    @Override
    public Camera getCamera() {
        return camera;
    }

    @Override
    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    @Override
    public Torch getTorch() {
        return torch;
    }

    @Override
    public void setTorch(Torch torch) {
        this.torch = torch;
    }

    @Override
    public Overlay getOverlay() {
        return overlay;
    }

    @Override
    public void setOverlay(Overlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public long getCaptureTimeout() {
        return captureTimeout;
    }

    @Override
    public void setCaptureTimeout(long captureTimeout) {
        this.captureTimeout = captureTimeout;
    }

    @Override
    public DebugDataSettings getDebugSettings() {
        return debugSettings;
    }

    @Override
    public void setDebugSettings(DebugDataSettings debugSettings) {
        this.debugSettings = debugSettings;
    }
}
