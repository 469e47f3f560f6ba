/*
 * Mutable, public camera settings whose fields start at fixed defaults; each instance gets its own
 * ProcessingContext rather than sharing one.
 */
package app.camera;

import androidx.annotation.NonNull;

import app.core.hardware.camera.CameraType;
import app.core.hardware.camera.VideoResolution;
import app.core.hardware.processing.ProcessorConfig;
import app.core.view.surface.SurfaceType;

public final class CameraSettings {
    public VideoResolution resolution = VideoResolution.VIDEO_RESOLUTION_DEFAULT;
    public boolean autoFocus = DEFAULT_AUTOFOCUS;
    /**
     * The two private constants are compile-time constants, so the field initializers above can
     * use them before their declaration.
     */
    private static final boolean DEFAULT_AUTOFOCUS = false;
    public boolean saveFrames = false;
    public int bufferSize = MAX_BITMAP_FRAME_SIZE;
    private static final int MAX_BITMAP_FRAME_SIZE = 230400;
    /**
     * Must never be null; it starts as ProcessorConfig.DEFAULT and any replacement must also be
     * non-null.
     */
    @NonNull
    public ProcessorConfig onRecognizeCallback = ProcessorConfig.DEFAULT;
    public CameraType openCamera = CameraType.CAMERA_DEFAULT;
    public float mCamera = 0.0F;
    public boolean scannerStateChanged = false;
    public SurfaceType mResolution = SurfaceType.SURFACE_DEFAULT;
    public ProcessingContext mScannerStateChanged = new ProcessingContext();
    public boolean mOnRecognize = false;
    public int mOpenCamera = 2;
    public boolean cameraPresent = false;
}
