package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

import com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.settings.DebugDataSettings;

import java.io.Serializable;

/**
 * Settings common to every capture: camera, torch, overlay, timeout (seconds) and debug data.
 * Written from its callers (BaseCaptureHandler reads them; Face/Finger/DocumentCaptureOptions
 * build on it).
 */
public interface ICaptureSettings extends Serializable {
    Camera getCamera();

    void setCamera(Camera camera);

    Torch getTorch();

    void setTorch(Torch torch);

    Overlay getOverlay();

    void setOverlay(Overlay overlay);

    long getCaptureTimeout();

    void setCaptureTimeout(long captureTimeout);

    DebugDataSettings getDebugSettings();

    void setDebugSettings(DebugDataSettings debugSettings);

    /** The log level of the capture: that of its debug settings (the capture handlers' call). */
    default com.jalravik.mph_bio_sdk.android.sdk.common.LogLevel getLogLevel() {
        return getDebugSettings().getLogLevel();
    }
}
