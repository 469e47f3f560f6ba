/*
 * Drives a legacy android.hardware.Camera for an MSCEngine. It starts the preview, takes still
 * pictures and switches the torch. It also works out display and camera orientation from the
 * window rotation and the camera info. Torch changes go through setTorch under a lock; in LED mode
 * it also writes per-LED power values through a reflected setFlashValue method, then reports the
 * torch status back to the engine. PreviewLayout calls updateCameraOrientation, then
 * applyDisplayOrientation, then reads cameraOrientation and the preview size to size the preview.
 */
package app.camera.capture;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.lang.reflect.Method;

import morpho.urt.msc.mscengine.MSCEngine;

public class CameraController implements SensorEventListener {
    /**
     * Null until assigned. hasCamera, startPreview, setTorch and applyTorchState check it before
     * use; capture and findSetFlashValueMethod use it directly.
     */
    public android.hardware.Camera camera;
    public int cameraId = 0;
    public int state = 0;
    public boolean paused = false;
    public boolean running = false;
    public boolean previewEnabled = true;
    public boolean focusPending = false;
    public int previewWidth = 0;
    public int previewHeight = 0;
    /**
     * Holds -1 until updateCameraOrientation runs, then a multiple of 90. PreviewLayout reads it
     * to decide whether to invert the aspect ratio.
     */
    public int cameraOrientation = -1;
    public int displayOrientation = 0;
    public boolean mirrored = false;
    public MSCEngine engine = null;
    public SurfaceTexture previewTexture = null;
    public boolean textureMode = false;
    public int mode = 0;
    public int status = 0;
    public boolean torchSupported = false;
    public int sensorIndex = -1;
    /**
     * Default area for the deviceType 32 branch of applyMeteringArea: left -700, top 0, width 1400
     * and height 900 give Rect(-700, 0, 700, 900).
     */
    public int rectLeft = -700;
    public int rectTop = 0;
    public int rectWidth = 1400;
    public int rectHeight = 900;
    public Method setFlashModeMethod = null;
    /**
     * Monitor held by setTorch so that concurrent torch changes do not interleave their reads and
     * writes of the camera parameters.
     */
    public Object lock = new Object();
    public int frameCount = 0;
    public int lastFrame = 0;
    public boolean flashRequested = false;
    public Method setPreviewRateMethod = null;
    public Method setZoomMethod = null;
    public Method setFocusMethod = null;
    public boolean ready = false;
    public boolean stopped = false;
    public int brightnessStep = 16;
    public int exposureTimeout = 5000;
    /**
     * LED power used for both LEDs when engine.deviceType is 1.
     */
    public int maxBrightness = 255;
    public Rect meteringRect = new Rect(-100, -100, 100, 400);
    public Rect focusRect = new Rect(-250, -250, 250, 250);
    /**
     * Built during field initialization, which runs before the constructor body, so the callback
     * receives this controller while engine is still null.
     */
    public Camera.PreviewCallback previewCallback = new PreviewFrameCallback(this);

    public byte[] frameBufferA;
    public byte[] frameBufferB;
    public int frameWidth;
    public int frameHeight;
    public int frameStride;
    public int frameFormat;

    /**
     * torchOn picks the flash mode that applyTorchState sets before a picture. flashOn records the
     * last setTorch request, and startPreview replays it.
     */
    public boolean torchOn = false;
    public boolean flashOn = false;
    public boolean initialized = false;
    /**
     * Cached reflective lookup, filled lazily by findSetFlashValueMethod on the first torch change
     * made in LED mode.
     */
    public Method setFlashValueMethod = null;
    public int lastOrientation = -1;
    public int lastRotation = -1;

    /**
     * Takes a still picture. When both flashOn and torchOn are set, it first switches the flash
     * mode to "on" through applyTorchState and waits 50 ms before calling takePicture.
     */
    public static void capture(CameraController cc) {
        Camera.Parameters params = cc.camera.getParameters();

        if (cc.flashOn && cc.torchOn) {
            cc.applyTorchState();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        Camera.PictureCallback pictureCallback = new PictureTakenCallback(cc);
        cc.camera.takePicture(null, null, pictureCallback);
    }

    /**
     * Stores the request in flashOn even if the call then fails, so startPreview can replay it.
     * Returns false when there is no camera, no parameters or no reported flash mode, or when any
     * step throws. On success it applies the parameters and reports 1 or 0 under MSC_TORCH_STATUS.
     */
    public boolean setTorch(boolean enabled) {
        this.flashOn = enabled;
        synchronized (this.lock) {
            try {
                if (this.camera == null) {
                    return false;
                }
                Camera.Parameters parameters = this.camera.getParameters();
                if (parameters == null || parameters.getFlashMode() == null) {
                    return false;
                }
                parameters.setFlashMode(enabled ? "torch" : "off");
                // Per-LED power is written only when the engine's ledMode is 1; otherwise only the
                // flash mode changes.
                if (1 == this.engine.ledMode) {
                    int led1Power;
                    int led2Power;
                    if (enabled) {
                        led1Power = this.engine.getParameter(MscParam.MSC_MTAB_LED1_POWER.getCode());
                        led2Power = this.engine.getParameter(MscParam.MSC_MTAB_LED2_POWER.getCode());
                        // deviceType 1 ignores the configured powers and uses maxBrightness. With
                        // its default of 255 this also skips the defaults below.
                        if (this.engine.deviceType == 1) {
                            led1Power = this.maxBrightness;
                            led2Power = this.maxBrightness;
                        }
                        // Default LED powers when none are configured
                        if (led1Power == -1 || led2Power == -1) {
                            // A power of -1 on either LED resets both. deviceType 2 gets 110/110
                            // and the others get 255/255; deviceType 16 or 32 then drops LED1 to
                            // 0, giving 0/255.
                            if (this.engine.deviceType == 2) {
                                led1Power = 110;
                                led2Power = 110;
                            } else {
                                led1Power = 255;
                                led2Power = 255;
                            }
                            if (this.engine.deviceType == 16 || this.engine.deviceType == 32) {
                                led1Power = 0;
                            }
                        }
                    } else {
                        led1Power = 0;
                        led2Power = 0;
                    }
                    // The method is looked up once and reused. If the lookup fails, the field
                    // stays null, the invoke throws, and the catch below returns false.
                    if (this.setFlashValueMethod == null) {
                        findSetFlashValueMethod();
                    }
                    this.setFlashValueMethod.invoke(parameters, new Object[]{Integer.valueOf(led1Power), Integer.valueOf(led2Power)});
                }
                // Parameters are applied before the engine is told the new status, so if
                // setParameters throws, the engine status is left unchanged.
                this.camera.setParameters(parameters);
                this.engine.setParameter(TorchParam.MSC_TORCH_STATUS.getCode(), enabled ? 1 : 0);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Unlike setTorch, it takes the flash mode "on" or "off" from torchOn and holds no lock. It
     * returns true on every path, including no camera, no flash mode and exceptions.
     */
    public boolean applyTorchState() {
        try {
            if (this.camera != null) {
                Camera.Parameters parameters = this.camera.getParameters();
                if (parameters == null || parameters.getFlashMode() == null) {
                    return true;
                }
                parameters.setFlashMode(this.torchOn ? "on" : "off");
                this.camera.setParameters(parameters);
                return true;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    // Looks up the non-standard setFlashValue(int, int) on the parameters class
    public final void findSetFlashValueMethod() {
        // Searches the runtime class of the parameters object, so getMethod finds a public
        // setFlashValue(int, int) whether it is declared there or inherited.
        Class cls = this.camera.getParameters().getClass();
        Class intType = Integer.TYPE;
        try {
            Class[] parameterTypes = new Class[2];
            parameterTypes[0] = intType;
            parameterTypes[1] = intType;
            this.setFlashValueMethod = cls.getMethod("setFlashValue", parameterTypes);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Only stores the engine. camera stays null, so hasCamera is false and startPreview returns
     * -1000 until camera is assigned.
     */
    public CameraController(MSCEngine mSCEngine) {
        new Rect(-600, -600, 600, 600);
        this.engine = mSCEngine;
    }

    /**
     * Stores computeDisplayRotation as displayOrientation. For a front camera (facing 1),
     * cameraOrientation equals it and mirrored is true. Otherwise it is negated mod 360: a back
     * sensor at 90 with rotation 0 gives 90, then 270. Any exception sets mirrored to true and the
     * orientation to 0.
     */
    public void updateCameraOrientation() {
        try {
            int computeDisplayRotation = computeDisplayRotation();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(this.cameraId, cameraInfo);
            this.displayOrientation = computeDisplayRotation;
            if (cameraInfo.facing != 1) {
                this.mirrored = false;
                computeDisplayRotation = (360 - computeDisplayRotation) % 360;
            } else {
                this.mirrored = true;
            }
            this.cameraOrientation = computeDisplayRotation;
        } catch (Exception e) {
            this.mirrored = true;
            this.cameraOrientation = 0;
        }
    }

    /**
     * Must follow updateCameraOrientation so it uses a current value. Any exception, including one
     * from a null camera, is ignored.
     */
    public void applyDisplayOrientation() {
        try {
            this.camera.setDisplayOrientation(this.displayOrientation);
        } catch (Exception e) {
        }
    }

    /**
     * Maps the rotation index 0 to 3 onto 0, 90, 180 or 270 degrees, and any other value onto 0.
     * Front cameras give (360 - (o + d) % 360) % 360, so o 270 and d 90 give 0. Back cameras give
     * (o - d + 360) % 360, so o 90 and d 0 give 90. Returns 0 if the camera info cannot be read.
     */
    public int computeDisplayRotation() {
        int displayRotation;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(this.cameraId, cameraInfo);
        } catch (Exception e) {
            return 0;
        }
        // engine.context must be an Activity. Otherwise the cast throws, and
        // updateCameraOrientation catches that.
        int rotation = ((Activity) this.engine.context).getWindowManager().getDefaultDisplay().getRotation();
        if (rotation != 0) {
            displayRotation = rotation != 1 ? rotation != 2 ? rotation != 3 ? 0 : 270 : 180 : 90;
        } else {
            displayRotation = 0;
        }
        int i = cameraInfo.orientation;
        if (cameraInfo.facing == 1) {
            return (360 - ((i + displayRotation) % 360)) % 360;
        }
        return ((i - displayRotation) + 360) % 360;
    }

    /**
     * Returns -1000 without a camera, else 0. When a torch was requested, setTorch(false) then
     * setTorch(true) reapplies the torch and LED settings after the preview starts.
     */
    public int startPreview() {
        if (this.camera == null) {
            return -1000;
        }
        this.camera.startPreview();
        if (this.flashOn) {
            setTorch(false);
            setTorch(true);
        }
        this.focusPending = false;
        return 0;
    }

    public boolean hasCamera() {
        return this.camera != null;
    }

    // The preview layout provides no camera preview to draw the area on
    public void applyMeteringArea() {
        // Checks four configurations in order. First, deviceType 32 with preset 65537 and capture
        // mode 135170 or 135175. Then deviceType 16, then deviceType 256 or 64 with the record
        // preset, then deviceType 128. All need overlayMode above 0, and all but the first also
        // need a SURFACE preview.
        if (this.engine.deviceType == 32 && this.engine.preset == 65537) {
            int captureMode = this.engine.captureMode;
            if ((captureMode == 135170 || captureMode == 135175) && this.engine.overlayMode > 0) {
                Rect rect = new Rect(this.rectLeft, this.rectTop, this.rectLeft + this.rectWidth, this.rectTop + this.rectHeight);
                PreviewLayout previewLayout = this.engine.previewLayout;
                throw null;
            }
        }
        if (16 == this.engine.deviceType && this.engine.previewType == PreviewType.SURFACE && this.engine.overlayMode > 0) {
            PreviewLayout previewLayout2 = this.engine.previewLayout;
            throw null;
        }
        if (256 == this.engine.deviceType || (64 == this.engine.deviceType && this.engine.preset == MscPreset.MSC_PRESET_RECORD.getCode())) {
            if (this.engine.previewType == PreviewType.SURFACE && this.engine.overlayMode > 0) {
                PreviewLayout previewLayout3 = this.engine.previewLayout;
                throw null;
            }
        }
        if (128 == this.engine.deviceType && this.engine.previewType == PreviewType.SURFACE && this.engine.overlayMode > 0) {
            // A fixed 800 by 800 area centered on the origin, for deviceType 128.
            Rect rect = new Rect(-400, -400, 400, 400);
            PreviewLayout previewLayout4 = this.engine.previewLayout;
            throw null;
        }
    }

    /**
     * Sensor events and accuracy changes are ignored; both listener methods have empty bodies.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Always 1, so PreviewLayout.onMeasure takes its resizing path whenever an engine is attached.
     */
    public int getMode() {
        return 1;
    }

    /**
     * Divisor applied to the preview width/height ratio in PreviewLayout; 1 leaves the ratio
     * unchanged.
     */
    public float getAspectScale() {
        return 1.0f;
    }

}
