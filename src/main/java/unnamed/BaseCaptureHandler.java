/*
 * Drives a native MSC capture engine from Android. The constructor loads plugin assets, may start
 * a log-writer thread, initializes MSC in normal or mock replay mode and registers orientation
 * sensors. Preview, camera, torch and overlay calls each check that MSC is initialized, set an int
 * parameter and trigger an event. Two running flags feed captureHandlerStatus, while a separate
 * captureState guards stopCapture, the timeout callback and destroy. The MSC_MOCK preference
 * chooses between normal and mock event codes in init, start and stop, so it has to stay unchanged
 * across one session.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Window;

import com.dramevik.plugin.core.features.ConfigurationPluginLoader;
import com.dramevik.plugin.core.features.InitBlockLoader;
import com.dramevik.plugin.core.features.PluginLoader;
import com.dramevik.plugin.core.features.configuration.face.FeatureConfigurator;
import com.dramevik.plugin.core.features.validators.PluginVariant;
import com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.settings.DebugDataSettings;
import com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.settings.DebugOption;
import com.jalravik.mph_bio_sdk.android.sdk.msc.ICaptureHandler;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Camera;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureHandlerStatus;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.ICaptureSettings;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Overlay;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Torch;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.BioCaptureHandlerError;
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

import morpho.rt.rtv.Container;
import morpho.rt.rtv.FileContainer;
import morpho.urt.msc.models.MSCCallback;
import morpho.urt.msc.models.MSCLogCallback;
import morpho.urt.msc.models.RTBuffer;
import morpho.urt.msc.mscengine.MSCEngine;

public abstract class BaseCaptureHandler implements ICaptureHandler {

    public final Context context;
    public static final String TAG = "j2";

    static {
        try {
            // All three loads share one try, so an UnsatisfiedLinkError from any of them skips the
            // loads after it.
            System.loadLibrary("gnustl_shared");
            System.loadLibrary("mscengine");
            System.loadLibrary("rtv");
        } catch (UnsatisfiedLinkError e) {
            // Ignored: a missing library shows up as an MSC initialization error
        }
    }

    public MscCaptureOptions mscOptions;
    public CaptureEngine engine;

    /**
     * Never set directly except here; updateCaptureHandlerStatus recomputes it from the two flags
     * below after each preview or capture change.
     */
    public CaptureHandlerStatus captureHandlerStatus = CaptureHandlerStatus.STOP;

    public boolean isPreviewRunning = false;
    public boolean isCaptureRunning = false;

    /**
     * Bound to the main looper, so the timeout callback's posted runnable runs on the main thread
     * whatever thread MSC calls back on.
     */
    public Handler androidHandler;

    // Analytics
    public final UrtDataCollector dataCollector;
    public Date initCaptureTime = null;
    public int captures = 0;
    /**
     * Stays null when logging is disabled; the MSC log callback only appends while it is non-null.
     */
    public BlockingQueue<String> logQueue = null;
    public LogWriterThread consumerThreadToFile = null;
    /**
     * Released with a() in destroy; containerReplay is also replaced on each mock initialization.
     */
    public Container containerReplay = null;
    public Container containerRecFolder = null;
    public Container containerRecPostMortemFolder = null;

    /**
     * Set by setScreenBrightness and dropped by restoreScreenBrightness, so a restore without a
     * prior set does nothing.
     */
    public BrightnessController brightnessManager;
    public final ICaptureSettings captureSettings;

    /**
     * Written from the sensor callback and read through the synchronized accessors below.
     */
    public Quaternion orientation;
    public OrientationSensorListener orientationProvider;

    public BaseCaptureHandler(
        Context context,
        MscCaptureOptions mscOptions,
        ICaptureSettings captureSettings,
        CaptureEngine engine
    ) {
        this.context = context;
        // MSC
        this.mscOptions = mscOptions;

        // Capture settings, might be updated between capture sessions
        this.captureSettings = captureSettings;

        this.engine = engine;

        Looper looper = Looper.getMainLooper();
        androidHandler = new Handler(looper);

        DebugDataSettings debugSettings = captureSettings.getDebugSettings();
        String captureMode = getCaptureModeName();
        // Needs captureSettings already assigned, since getCaptureModeName reads it; the collector
        // has to exist before the log thread that is given it.
        dataCollector = new UrtDataCollector(debugSettings, captureMode);

        dataCollector.startSession();

        // Fixed to INIT_BLOCK, so the check below always wraps the loader and the later cast to
        // InitBlockLoader holds.
        PluginVariant pluginVariant = PluginVariant.INIT_BLOCK;

        PluginLoader pluginLoader = new ConfigurationPluginLoader(
            new AndroidPluginAssetLoader(context), new FeatureConfigurator(), pluginVariant
        );

        if (pluginVariant.equals(PluginVariant.INIT_BLOCK)) {
            // With the loader wrapped, the algorithm path is read through InitBlockLoader, but
            // only for apps other than document, barcode and MRZ; those get an empty path.
            pluginLoader = new InitBlockLoader((ConfigurationPluginLoader) pluginLoader);
        }

        // Load algorithm asset path only for biometric modes
        String algorithmFile = (isNotDocumentHandler(mscOptions.app) && loadInitBlock()) ?
            ((InitBlockLoader) pluginLoader).providePluginAssetPath() : "";

        // The same MSC_MOCK key is read again in startCapture and stopCapture to pick the matching
        // event codes.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Operating mode: normal or mock
        boolean isMock = pref.getBoolean("MSC_MOCK", false);

        // Analytics: start
        if (captureSettings.getDebugSettings().getLogLevel() != com.jalravik.mph_bio_sdk.android.sdk.common.LogLevel.DISABLE) {
            // Created before MSC init so the log callback registered inside mscInit already finds
            // the queue.
            logQueue = new LinkedBlockingDeque<>();

            consumerThreadToFile = new LogWriterThread(logQueue, dataCollector);
            consumerThreadToFile.start();
        }

        int mscResultCode;
        // Any failure, including a non-zero result code, interrupts the log thread so it does not
        // outlive a failed constructor, and is then rethrown unchanged.
        try {
            if (!isMock) {
                mscResultCode = mscInit(context, mscOptions, algorithmFile);
            } else {
                // Initialization in mock operating mode
                mscResultCode = mscInitMock(context, mscOptions, algorithmFile,
                    pref.getString("REPLAY_FILENAME", null));
            }

            // For example, mock mode without a REPLAY_FILENAME makes mscInitMock return -1, which
            // is thrown here as the Throwable built from that code.
            if (mscResultCode != 0) {
                throw sneakyThrow(p.a.a.b.g.j.k(mscResultCode));
            }
        } catch (Throwable t) {
            if (consumerThreadToFile != null) {
                consumerThreadToFile.interrupt();
                consumerThreadToFile = null;
            }
            throw sneakyThrow(t);
        }

        isPreviewRunning = false;
        isCaptureRunning = false;
        updateCaptureHandlerStatus();

        SensorManager mSensorManager =
            (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // The listener is attached before the sensors are registered, so the first updates already
        // reach setOrientation.
        orientationProvider = new GyroFusionSensor(mSensorManager);
        orientationProvider.listener = new OrientationChangeCallback(this) {
            @Override
            public void onUpdate(Quaternion newOrientation) {
                setOrientation(newOrientation);
            }

            @Override
            public void onOrientationSensorUnregistered(String sensorName) {
            }

            @Override
            public void onOrientationAccuracyChanged(String sensorName, int accuracy) {
            }
        };

        OrientationSensorListener provider = orientationProvider;
        for (Sensor sensor : provider.sensors) {
            // Every sensor of the provider is registered at game rate; destroy unregisters the
            // same list.
            provider.sensorManager.registerListener(provider, sensor, SensorManager.SENSOR_DELAY_GAME);
        }

        // Only the file name, not the full path, goes into datFiles.
        addAlgorithmDatFileNameToAnalyticsList(algorithmFile);
    }

    /**
     * Returns the enum name of the bio or document capture mode, or "UnknownCaptureMode" for any
     * other settings type.
     */
    private String getCaptureModeName() {
        Enum<?> mode;
        if (captureSettings instanceof CaptureOptions) {
            mode = ((CaptureOptions) captureSettings).getBioCaptureMode();
        } else if (captureSettings instanceof DocumentCaptureOptions) {
            mode = ((DocumentCaptureOptions) captureSettings).getDocumentCaptureMode();
        } else {
            return "UnknownCaptureMode";
        }

        return mode.name();
    }

    /**
     * True for every app type except document, barcode and MRZ, for example FP, FACE and IRIS.
     */
    private boolean isNotDocumentHandler(MscAppType app) {
        return app != MscAppType.MSC_APP_DOC &&
                app != MscAppType.MSC_APP_BARCODE &&
                app != MscAppType.MSC_APP_MRZ;
    }

    private boolean loadInitBlock() {
        return true;
    }

    @Override
    public void forceCapture() {
        // Throws IllegalStateException when MSC is not initialized; the true it otherwise returns
        // is ignored.
        isMSCInitialized();
        mscTriggerEvent(327687);
    }

    /**
     * Each recording is stopped only when its debug option is ENABLED, which is passed to
     * runIfReady as the condition.
     */
    private void stopRecordingRTV() {
        dataCollector.runIfReady(
                dataCollector.settings.getRecordRtv() == DebugOption.ENABLED,
                new StopRtvRecording(dataCollector, MSCEngine.p())
        );

        UrtDataCollector dataCollector = this.dataCollector;
        dataCollector.runIfReady(
                dataCollector.settings.getRecordPostmortemRtv() == DebugOption.ENABLED,
                new StopPostmortemMatching(MSCEngine.p())
        );
    }

    /**
     * Get the current capture engine status.
     *
     * @return CaptureHandlerStatus.
     */
    @Override
    public CaptureHandlerStatus getCaptureStatus() {
        return captureHandlerStatus;
    }

    /**
     * Initialize MSC
     *
     * @param context  current application context
     * @param mscOptions   initialization parameters
     * @param algorithmFile the path of the algorithm dat file
     * @return MSC return code
     */
    private int mscInit(Context context, MscCaptureOptions mscOptions, String algorithmFile) {

        int returnCode;

        if (MSCEngine.p() != null) {
            MSCEngine.p().a();
        }

        try {
            new StringBuilder("Initializing MSC with options ").append(mscOptions);

            // The code from g() is returned even when non-zero, after parameters, events and the
            // timeout below have already been applied; the constructor is what throws on it.
            returnCode = MSCEngine.g(
                    3,
                    mscOptions.app.mscValue,
                    mscOptions.preset.mscValue,
                    mscOptions.subPreset.mscValue,
                    algorithmFile,
                    new MSCLogCallback() {
                        @Override
                        public void LogCallback(int severity, String message) {
                            // Each message is queued with a trailing newline for the
                            // LogWriterThread, and only while logging is enabled and the queue
                            // exists.
                            if (captureSettings.getDebugSettings().getLogLevel() != com.jalravik.mph_bio_sdk.android.sdk.common.LogLevel.DISABLE) {
                                if (logQueue != null) {
                                    logQueue.add(message + "\n");
                                }
                            }
                        }
                    },
                    mscOptions.logLevel.level,
                    mscOptions.featuresData
            );

            // Any exception here or below, for instance when p() is still null after a failed g(),
            // is wrapped as MSC_ERR_INIT by the catches at the end.
            MSCEngine.p().u = context;

            // set custom MSC parameters if present
            List<CaptureParameter> captureParameters = mscOptions.parameters;
            applyCaptureParameters(captureParameters);

            // fingerprint and face: pass the algorithm file and switch to active mode
            switch (mscOptions.app) {
                case MSC_APP_FP:
                case MSC_APP_FACE:
                    // Only FP and FACE pass the algorithm file again and trigger the extra event;
                    // other apps skip both.
                    mscSetStringParameter(197901, algorithmFile);
                    mscTriggerEvent(327686);
                    break;
                default:
                    break;
            }

            // setting timeout
            if (captureSettings.getCaptureTimeout() > 0) {
                // Seconds are scaled to milliseconds, for example 10 becomes 10000; zero or
                // negative timeouts leave the parameter unset, but the callback is still
                // registered.
                final int timeout = (int) (captureSettings.getCaptureTimeout() * 1000); // in ms
                setMSCTimeout(timeout);
            }
            addMSCTimeoutCallback();

            return returnCode;
        } catch (final UnsatisfiedLinkError ule) {
            // Both catches keep the original error's text in the message and report it under the
            // MSC_ERR_INIT code.
            throw sneakyThrow(new MSCException(BioCaptureHandlerError.MSC_ERR_INIT.getMscValue(), ule.toString()));
        } catch (final Exception e) {
            throw sneakyThrow(new MSCException(BioCaptureHandlerError.MSC_ERR_INIT.getMscValue(), e.toString()));
        }
    }

    /**
     * Apply custom MSC parameters
     *
     * @param captureParameters the parameters to apply
     */
    private void applyCaptureParameters(List<CaptureParameter> captureParameters) {
        // engine has to implement ParameterApplier whenever the list is non-empty; an empty list
        // never reaches the cast.
        for (CaptureParameter captureParameter : captureParameters) {
            ((ParameterApplier) engine).apply(captureParameter);
        }
    }

    public void addMSCTimeoutCallback() {
        MSCEngine.p().h(262145, new MSCCallback() {
            @Override
            public void Callback() {
                // A timeout that fires after stop, finish or destroy, or once p() is null, is
                // dropped instead of posted.
                if (isStarted()) {
                    if (MSCEngine.p() == null) return;
                    androidHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onCaptureTimeout();
                        }
                    });
                }
            }
        });
    }

    /**
     * A failing MSC stop is swallowed and other exceptions propagate; otherwise the state ends as
     * FINISHED even though stopCapture set STOPPED, so changeToStoppedState cannot revert it
     * later.
     */
    public void onCaptureTimeout() {
        try {
            stopCapture();
        } catch (Exception e) {
            // MSC errors raised while stopping are ignored
            if (!(e instanceof MSCException)) {
                throw e;
            }
        }
        captureState = CaptureState.FINISHED;
    }

    /**
     * Restore the default brightness level
     */
    public void restoreScreenBrightness() {
        BrightnessController brightnessManager = this.brightnessManager;
        // Sends -1.0F to the controller, the value used here for restoring, whereas
        // setScreenBrightness sends 1.0F.
        if (brightnessManager != null) {
            q5.t.i.f.o0(brightnessManager.scope, null, null,
                    new BrightnessUpdateCoroutine(brightnessManager, -1.0F, null), 3, null);
        }
        this.brightnessManager = null;
    }

    /**
     * Collect the names of the dat files provided by the plugin loader
     *
     * @param pluginVariant used in the capture.
     */
    public void setDatFiles(PluginVariant pluginVariant) {

        // Appends each plugin asset's file name to datFiles without removing duplicates, next to
        // the algorithm name added in the constructor.
        PluginLoader pluginLoader = new ConfigurationPluginLoader(
            new AndroidPluginAssetLoader(context), new FeatureConfigurator(), pluginVariant
        );

        if (pluginVariant.equals(PluginVariant.INIT_BLOCK)) {
            pluginLoader = new InitBlockLoader((ConfigurationPluginLoader) pluginLoader);
        }

        for (String plugin: pluginLoader.providePluginAssetsPaths()) {
            File pluginFile = new File(plugin);
            String fileName = pluginFile.getName();
            datFiles.add(fileName);
        }
    }

    /**
     * Custom brightness manager that set brightness to the highest level
     */
    public void setScreenBrightness(Window window) {
        // A new controller is created on each call and replaces any earlier one without restoring
        // it.
        brightnessManager = new BrightnessController(window);
        q5.t.i.f.o0(brightnessManager.scope, null, null,
                new BrightnessUpdateCoroutine(brightnessManager, 1.0F, null), 3, null);
    }

    public synchronized Quaternion getOrientation() {
        return orientation;
    }

    public synchronized void setOrientation(Quaternion orientation) {
        this.orientation = orientation;
    }

    /**
     * Never returns false; the boolean only allows use inside expressions.
     */
    public boolean isMSCInitialized() {
        if (MSCEngine.p() == null) {
            throw new IllegalStateException("MSC has not been initialized");
        }

        return true;
    }

    public void handleMSCResultCode(int result) {
        if (result != 0) {
            throw sneakyThrow(p.a.a.b.g.j.k(result));
        }
    }

    /**
     * Every other event throws through handleMSCResultCode on a non-zero code; the two excluded
     * ones are those sent by stopCapture, destroy and mscInitMock.
     */
    public void mscTriggerEvent(int event) {
        int returnCode = MSCEngine.p().m(event);
        // results of the stop capture events are not checked
        if (((event != 327682) && (event != 327943))) {
            handleMSCResultCode(returnCode);
        }
    }

    public void mscSetStringParameter(int paramId, String value) {
        new StringBuilder("Setting string parameter ").append(paramId).append(" value ").append(value);
        handleMSCResultCode(MSCEngine.p().MSCSetStringParameter(MSCEngine.p().G,
                paramId,
                value));
    }

    /**
     * Set a pointer parameter of an MSC instance which has been already initialized
     * @param paramId the parameter id
     */
    public void mscSetPointerParameter(int paramId, long pointerValue) {
        handleMSCResultCode(MSCEngine.p().MSCSetPointerParameter(MSCEngine.p().G,
                paramId,
                pointerValue));
    }

    public void mscSetBufferParameter(int paramId, RTBuffer buffer) {
        handleMSCResultCode(MSCEngine.p().MSCSetBufferParameter(MSCEngine.p().G, paramId, buffer));
    }

    public void mscSetInt32Parameter(int paramId, int value) {
        handleMSCResultCode(MSCEngine.p().MSCSetInt32Parameter(MSCEngine.p().G, paramId, value));
    }

    /**
     * Unlike the setters, this checks p() explicitly and returns the raw value without checking
     * any result code.
     */
    public int mscGetIntParameter(int paramId) {
        if (MSCEngine.p() == null) {
            throw new IllegalStateException("MSCEngine is null");
        }
        return MSCEngine.p().MSCGetInt32Parameter(MSCEngine.p().G, paramId);
    }

    public void setMSCTimeout(int timeoutInMillis) {
        mscSetInt32Parameter(196609, timeoutInMillis);
    }

    private void addAlgorithmDatFileNameToAnalyticsList(String algorithmFile) {
        if (algorithmFile != null) {
            File algorithmFileObject = new File(algorithmFile);
            String algorithmFileName = algorithmFileObject.getName();
            datFiles.add(algorithmFileName);
        }
    }

    /**
     * Moves from IDLE to STARTED in startCapture, then to STOPPED in stopCapture or FINISHED on
     * timeout, and to DESTROYED in destroy.
     */
    public CaptureState captureState = CaptureState.IDLE;
    /**
     * Field initializers run before the constructor body, so the constructor can already add to
     * this list even though it is declared below.
     */
    public List<String> datFiles = new ArrayList<>();

    public boolean isStarted() {
        return captureState == CaptureState.STARTED;
    }

    public boolean isFinishedOrDestroyed() {
        return captureState == CaptureState.FINISHED || captureState == CaptureState.DESTROYED;
    }

    public boolean isDestroyed() {
        return captureState == CaptureState.DESTROYED;
    }

    public boolean isStoppedOrFinishedOrDestroyed() {
        return captureState == CaptureState.STOPPED
            || captureState == CaptureState.FINISHED
            || captureState == CaptureState.DESTROYED;
    }

    public void changeToStoppedState() {
        // Never downgrades FINISHED or DESTROYED back to STOPPED.
        if (!isFinishedOrDestroyed()) {
            captureState = CaptureState.STOPPED;
        }
    }

    @Override
    public void setOverlay(Overlay overlay) {
        isMSCInitialized();
        // IRIS maps to the eyes overlay; app types with no case here set no parameter but still
        // store the overlay and trigger the update event.
        switch (mscOptions.app) {
            case MSC_APP_FP:
                mscSetInt32Parameter(OverlayType.MSC_OVERLAY_FP.mscValue, overlay.getMscValue());
                break;
            case MSC_APP_FACE:
                mscSetInt32Parameter(OverlayType.MSC_OVERLAY_FACE.mscValue, overlay.getMscValue());
                break;
            case MSC_APP_IRIS:
                mscSetInt32Parameter(OverlayType.MSC_OVERLAY_EYES.mscValue, overlay.getMscValue());
                break;
            case MSC_APP_DOC:
                mscSetInt32Parameter(OverlayType.MSC_OVERLAY_DOC.mscValue, overlay.getMscValue());
                break;
            case MSC_APP_MRZ:
                mscSetInt32Parameter(OverlayType.MSC_OVERLAY_MRZ.mscValue, overlay.getMscValue());
                break;
            default:
                break;
        }
        captureSettings.setOverlay(overlay);
        mscTriggerEvent(328449);
    }

    @Override
    public void setTorch(Torch torch) {
        isMSCInitialized();
        mscSetInt32Parameter(197378, torch.getMscValue());
        captureSettings.setTorch(torch);
        mscTriggerEvent(328449);
    }

    @Override
    public void switchCamera(Camera camera) {
        isMSCInitialized();
        mscSetInt32Parameter(197377, camera.getMscValue());
        captureSettings.setCamera(camera);
        mscTriggerEvent(328449);
    }

    @Override
    public void startPreview() {
        isMSCInitialized();
        // Each of switchCamera, setTorch and setOverlay triggers its own 328449, so starting a
        // preview sends four events, and the camera is set before 328451 while torch and overlay
        // follow it.
        switchCamera(captureSettings.getCamera());
        mscTriggerEvent(328451);
        setTorch(captureSettings.getTorch());
        setOverlay(captureSettings.getOverlay());
        isPreviewRunning = true;
        updateCaptureHandlerStatus();
    }

    @Override
    public void stopPreview() {
        isMSCInitialized();
        mscTriggerEvent(328450);
        isPreviewRunning = false;
        updateCaptureHandlerStatus();
    }

    @Override
    public void startCapture() {
        // The capture counter is reset and the start time stamped; unlike the preview calls, there
        // is no isMSCInitialized check here.
        configureCaptureLogs(true);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        int event;
        if (!pref.getBoolean("MSC_MOCK", false)) {
            // Recordings start before the trigger and only in normal mode; mock mode records
            // nothing.
            dataCollector.runIfReady(
                    dataCollector.settings.getRecordPostmortemRtv() == DebugOption.ENABLED,
                    new StartPostmortemRecording(dataCollector, MSCEngine.p())
            );
            dataCollector.runIfReady(
                    dataCollector.settings.getRecordRtv() == DebugOption.ENABLED,
                    new StartRtvRecording(dataCollector, MSCEngine.p())
            );
            event = 327681;
        } else {
            // start capture in mock mode
            event = 327942;
        }
        mscTriggerEvent(event);
        isCaptureRunning = true;
        // Set only after the trigger succeeds, so a throwing trigger leaves the state unchanged.
        captureState = CaptureState.STARTED;
        updateCaptureHandlerStatus();
    }

    @Override
    public void stopCapture() {
        // Only a STARTED capture is stopped, which makes a second call a no-op.
        if (isStarted()) {
            changeToStoppedState();
            stopRecordingRTV();
            mscTriggerEvent(!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("MSC_MOCK", false)
                    ? 327682 : 327943);
            isCaptureRunning = false;
            updateCaptureHandlerStatus();
            dataCollector.capturing = false;
        }
    }

    @Override
    public void destroy() {
        // Repeated calls return at once.
        if (isDestroyed()) return;

        // IDLE also counts as active, so a destroy before any capture still sends the stop events.
        boolean wasActive = !isStoppedOrFinishedOrDestroyed();
        // Set before the stop events so a timeout callback arriving meanwhile fails its isStarted
        // check.
        captureState = CaptureState.DESTROYED;
        if (MSCEngine.p() != null) {
            if (wasActive) {
                stopRecordingRTV();
                mscTriggerEvent(327682);
                mscTriggerEvent(328450);
            }
            MSCEngine.p().a();
        }

        // Interrupting the log thread ends file logging; the queue itself is left as is.
        if (consumerThreadToFile != null) {
            consumerThreadToFile.interrupt();
            consumerThreadToFile = null;
        }

        if (containerRecFolder != null) {
            containerRecFolder.a();
        }

        if (containerReplay != null) {
            containerReplay.a();
        }

        if (containerRecPostMortemFolder != null) {
            containerRecPostMortemFolder.a();
        }

        if (orientationProvider != null) {
            OrientationSensorListener provider = orientationProvider;
            for (Sensor sensor : provider.sensors) {
                provider.sensorManager.unregisterListener(provider, sensor);
            }
            orientationProvider = null;
        }
    }

    /**
     * Only called with true here, which sets captures to zero; false would increment it. Both
     * refresh initCaptureTime.
     */
    public void configureCaptureLogs(boolean reset) {
        if (reset) {
            captures = 0;
        } else {
            captures++;
        }

        initCaptureTime = new Date();
    }

    private void updateCaptureHandlerStatus() {
        // Both flags give CAPTURE and preview alone gives PREVIEW; capture alone or neither gives
        // STOP.
        if ((isPreviewRunning || isCaptureRunning)) {
            if (isPreviewRunning && isCaptureRunning) {
                captureHandlerStatus = CaptureHandlerStatus.CAPTURE;
            } else if (isPreviewRunning && !isCaptureRunning) {
                captureHandlerStatus = CaptureHandlerStatus.PREVIEW;
            } else {
                captureHandlerStatus = CaptureHandlerStatus.STOP;
            }
        } else {
            captureHandlerStatus = CaptureHandlerStatus.STOP;
        }
    }

    /**
     * Initialize MSC in mock mode
     *
     * @param context  current application context
     * @param mscOptions   initialization parameter values
     * @param algorithmFile the path of the algorithm dat file
     * @param filename the replay file
     * @return MSC return code
     */
    private int mscInitMock(final Context context, final MscCaptureOptions mscOptions, final String algorithmFile, final String filename) {
        // A previous engine first gets the mock stop event and a(); a null filename then returns
        // -1 before any new init.
        if (MSCEngine.p() != null) {
            mscTriggerEvent(327943);
            MSCEngine.p().a();
        }

        if (filename == null) {
            return -1;
        }

        int result = mscInit(context, mscOptions, algorithmFile);

        if (containerReplay != null) {
            containerReplay.a();
        }
        // The replay container is created after mscInit, and its a field is passed to MSC as a
        // pointer parameter, so the file is set on the fresh instance.
        containerReplay = new FileContainer(filename, true, true);
        long hKey = containerReplay.a;
        mscSetPointerParameter(196871, hKey);

        return result;
    }

    /**
     * Rethrows the given throwable without declaring checked exceptions.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at call sites, so checked throwables escape without a
        // throws clause; callers write throw sneakyThrow(...) so the compiler sees the statement
        // end.
        throw (T) thrown;
    }
}
