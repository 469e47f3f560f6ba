/*
 * Defines the setting keys for camera, region of interest, sounds, splash and overlay options, and
 * parses recognizer setup from the same intent. Construction runs in a fixed order: the parent
 * first pulls the settings bundle out of the intent, then a new RecognizerBundle loads from that
 * intent. Both views of the caller's configuration therefore exist once the constructor returns.
 * Subclasses read option values through the inherited getters using these keys.
 */
package app.scan.activity;

import android.content.Intent;

import androidx.annotation.NonNull;

import scan.result.RecognizerBundle;

public abstract class BaseScanActivity extends ScanSettings2 {
    // UI options keys ****************************************************************************
    public static final String cameraTypeKey            = buildKey("BaseScanActivity", "cameraType");
    public static final String cameraAspectModeKey      = buildKey("BaseScanActivity", "cameraAspectMode");
    public static final String roiKey                   = buildKey("BaseScanActivity", "roi");
    public static final String roiRotatableKey          = buildKey("BaseScanActivity", "roiRotatable");
    public static final String showingFocusRectangleKey = buildKey("BaseScanActivity", "showingFocusRectangle");
    public static final String pinchToZoomAllowedKey    = buildKey("BaseScanActivity", "pinchToZoomAllowed");

    public static final String beepResourceKey   = buildKey("BaseScanActivity", "beepResource");
    public static final String splashResourceKey = buildKey("BaseScanActivity", "splashResource");

    public static final String cameraNearScanningKey   = buildKey("BaseScanActivity", "cameraNearScanning");
    public static final String imageListenerKey        = buildKey("BaseScanActivity", "imageListener");
    public static final String cameraVideoPresetKey    = buildKey("BaseScanActivity", "cameraVideoPreset");
    public static final String usingLegacyCameraAPIKey = buildKey("BaseScanActivity", "usingLegacyCameraAPI");
    public static final String preferredCameraSurfaceKey = buildKey("BaseScanActivity", "preferredCameraSurface");
    public static final String highResCaptureKey         = buildKey("BaseScanActivity", "highResCapture");

    public static final String overlayOrientationKey = buildKey("BaseScanActivity", "overlayOrientation");

    /**
     * Public and mutable, and set once in the constructor.
     */
    public RecognizerBundle settingsParser;

    public BaseScanActivity(@NonNull Intent serviceIntent) {
        super(serviceIntent);
        settingsParser = new RecognizerBundle();
        settingsParser.loadFromIntent(serviceIntent);
    }

}
