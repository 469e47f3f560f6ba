/*
 * Drives a face capture session on MSCEngine. Before preview it writes the face options into
 * engine parameters. It then registers engine callbacks that turn engine events into images,
 * tracking boxes, feedback codes, CR2D target updates, analytics records, and a final success or
 * failure. A success needs two callbacks in order: callback 274433 stores an image with quality
 * and liveness in blackWhiteFaceImage, then callback 274434 stores the colour image and pairs the
 * two. The capture-delay counters from BioCaptureHandler gate both callbacks, and faceCaptureState
 * gathers the figures sent with each analytics event. Movement detectors exist only after a
 * feedback listener is set, and stopCapture stops them.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Window;

import com.dramevik.plugin.core.features.validators.PluginVariant;
import com.dramevik.smartsdk.analytics.Result;
import com.jalravik.mph_bio_sdk.android.sdk.common.LogLevel;
import com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace;
import com.jalravik.mph_bio_sdk.android.sdk.common.image.Image;
import com.jalravik.mph_bio_sdk.android.sdk.common.image.MicImage;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBiometricInfo;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureInfo;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dConfiguration;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dCurrentPoint;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dPoint;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dTargetPoint;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.FaceCaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.ICaptureSettings;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.cr2d.OnIlluminationPreparedListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.cr2d.error.IlluminationNotReadyException;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.FaceImage;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.ImageSource;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.Metadata;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.MorphoBioTraking;
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.BioCaptureFeedbackListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.BioCaptureTrackingListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FaceCaptureResultListener;
import com.jalravik.mph_bio_sdk.android.sdk.utils.image.ImageUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import com.jalravik.mph_bio_sdk.android.sdk.liveness.LivenessStatus;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import morpho.urt.msc.models.MSCCallback;
import morpho.urt.msc.models.RTBuffer;
import morpho.urt.msc.models.RTImage;
import morpho.urt.msc.mscengine.MSCEngine;

import kotlinx.coroutines.channels.Channel;

import sdk.internal.image.conversion.util.ImageConversionUtils;

import unnamed.AnalyticsDataBuffer;
import unnamed.AnalyticsEventFactory;
import unnamed.AnalyticsHelper;
import unnamed.CaptureCr2dUpdater;
import unnamed.CaptureFailureNotifier;
import unnamed.Cr2dState;
import unnamed.DefaultBiometricInfo;
import unnamed.Event;
import unnamed.EventType;
import unnamed.FaceCaptureConfig;
import unnamed.FaceCaptureData;
import unnamed.FaceMovementDetector;
import unnamed.FaceMovementsListener;
import unnamed.IlluminationColor;
import unnamed.IlluminationDisplayer;
import unnamed.MfacsRecord;
import unnamed.MovementDetector;
import unnamed.NoOpCallback;
import unnamed.Vec3Base;
import unnamed.SoftwareRotationProvider;
import unnamed.UrtDataCollector;

public class FaceCaptureHandler extends BioCaptureHandler implements IFaceCaptureHandler {

    public static final String TAG = "FaceCaptureHandler";
    /**
     * Image from callback 274433, holding the engine quality score and liveness result.
     * retrieveValidFaceCapture copies both onto colorFaceImage and accepts this image only if its
     * colour space is Y8 or Y16LE.
     */
    public FaceImage blackWhiteFaceImage;
    /**
     * Image from callback 274434. When a valid pair forms, this is the instance reported to result
     * listeners. Both image fields are reset to null after each pairing attempt, so a pair never
     * spans two attempts.
     */
    public FaceImage colorFaceImage;
    /**
     * Both detectors are created in setBioCaptureFeedbackListener and stay null until then. The
     * movement methods only touch them after checking that a feedback listener is set.
     */
    public FaceMovementDetector faceMovementDetector;
    public MovementDetector movementDetector;
    /**
     * Collects colours queued by the illumination callback. startIlluminationColorDisplay needs
     * its displaying flag set and a non-empty queue.
     */
    public IlluminationDisplayer illuminationDisplayer = new IlluminationDisplayer();
    /**
     * Holds the result listeners and sends failure and delay notices. onCaptureSuccess walks its
     * listener collection directly instead of going through a notifier method.
     */
    public CaptureFailureNotifier notifier = new CaptureFailureNotifier((byte) 0);
    /**
     * Passed to the FaceMovementDetector built in setBioCaptureFeedbackListener. With a feedback
     * listener present, each call sends FACE_INFO_NOT_MOVING with an empty bundle and adds one to
     * faceCaptureState.retryCount. Without a listener it neither notifies nor counts.
     */
    public FaceMovementsListener faceMovements = new FaceMovementsListener() {
        @Override
        public final void onFaceNotMoving() {
            BioCaptureFeedbackListener bioCaptureFeedbackListener = FaceCaptureHandler.this.bioCaptureFeedbackListener;
            if (bioCaptureFeedbackListener != null) {
                bioCaptureFeedbackListener.onCaptureInfo(BioCaptureInfo.FACE_INFO_NOT_MOVING, Bundle.EMPTY);
                FaceCaptureHandler.this.faceCaptureState.retryCount++;
            }
        }
    };
    /**
     * Mutable analytics state for the session: counters, elapsed time, attempt ids, the analytics
     * score and the parsed record. build() turns it into the FaceCaptureData logged with each
     * outcome.
     */
    public FaceCaptureConfig faceCaptureState;

    /**
     * The options must be a FaceCaptureOptions, or the cast throws ClassCastException after super
     * has already run. Their hashCode becomes captureOptionsIdentifier, their liveness setting
     * goes into holder, and faceCaptureState.tags receives the datFiles value.
     */
    public FaceCaptureHandler(Context context, IFaceCaptureOptions faceCaptureOptions) {
        super(context, faceCaptureOptions, PluginVariant.FACE);
        this.faceCaptureState = new FaceCaptureConfig();
        FaceCaptureOptions faceCaptureOptions2 = (FaceCaptureOptions) faceCaptureOptions;
        this.faceCaptureState.captureOptions = faceCaptureOptions2;
        this.captureOptionsIdentifier = faceCaptureOptions.hashCode();
        this.holder.liveness = faceCaptureOptions.getLiveness();
        this.faceCaptureState.tags = this.datFiles;
    }

    /**
     * Registers two engine callbacks for screen illumination. The first queues a colour with its
     * timestamp. The second marks the displayer ready and then either hands over to the caller's
     * listener or starts the display itself. Both do nothing once the engine instance is gone or
     * the handler is not started.
     */
    @Deprecated
    private void addIlluminationCallbacks(OnIlluminationPreparedListener illuminationReadyListener) {
        MSCEngine.getInstance().registerCallback(274444, new MSCCallback() {
            @Override
            public final void Callback() {
                if (MSCEngine.getInstance() == null) {
                    return;
                }
                if (FaceCaptureHandler.this.isStarted()) {
                    // The four integers are a timestamp and red, green and blue channels.
                    // Color.rgb packs the channels into one ARGB int with full alpha; for example,
                    // 255, 0, 0 gives opaque red.
                    int timestamp = FaceCaptureHandler.this.mscGetIntParameter(208944);
                    int red = FaceCaptureHandler.this.mscGetIntParameter(208945);
                    int green = FaceCaptureHandler.this.mscGetIntParameter(208946);
                    int blue = FaceCaptureHandler.this.mscGetIntParameter(208947);
                    int newColor = Color.rgb(red, green, blue);
                    IlluminationDisplayer illuminationDisplayer = FaceCaptureHandler.this.illuminationDisplayer;
                    IlluminationColor illuminationColor = new IlluminationColor(newColor, timestamp);
                    // Colours build up here until the display starts.
                    // startIlluminationColorDisplay refuses to start while this queue is empty.
                    illuminationDisplayer.pendingColors.add(illuminationColor);
                }
            }
        });
        MSCEngine.getInstance().registerCallback(274445, new MSCCallback() {
            @Override
            public final void Callback() {
                if (MSCEngine.getInstance() == null) {
                    return;
                }
                if (FaceCaptureHandler.this.isStarted()) {
                    // Set before either branch, so a later manual call to
                    // startIlluminationColorDisplay passes the displaying check as soon as a
                    // colour is queued.
                    FaceCaptureHandler.this.illuminationDisplayer.displaying = true;
                    // With a listener, the caller decides when to call
                    // startIlluminationColorDisplay. Without one, the display is started at once
                    // on the context's window.
                    if (illuminationReadyListener != null) {
                        illuminationReadyListener.onIlluminationPrepared();
                        return;
                    }
                    try {
                        Context context = FaceCaptureHandler.this.context;
                        // Requires context to be an Activity; any other context makes the cast
                        // throw ClassCastException, which this catch does not handle. An
                        // IlluminationNotReadyException, raised when no colour is queued yet, is
                        // dropped here.
                        FaceCaptureHandler.this.startIlluminationColorDisplay(((Activity) context).getWindow());
                    } catch (IlluminationNotReadyException e) {
                        String s = FaceCaptureHandler.TAG;
                        e.getMessage();
                    }
                }
            }
        });
    }

    /**
     * Writes the seed into the engine only when one was set. With SEED_UNSET the engine parameter
     * is left as it was.
     */
    private void applySeed(FaceCaptureOptions captureOptions) {
        new StringBuilder("seed: ").append(captureOptions.getSeed());
        if (captureOptions.getSeed() != FaceCaptureOptions.SEED_UNSET) {
            mscSetInt32Parameter(208948, captureOptions.getSeed());
        }
    }

    /**
     * Returns true for the three TRACK_FACE_CR2D modes and the three TRACK_FACE_LIVENESS modes,
     * and throws for any other mode or options type; it never returns false. startPreview catches
     * both exceptions, so for other modes no face parameter is written and preview still starts.
     */
    private boolean checkCompatibilityMode(ICaptureSettings captureOptions) {
        if (captureOptions instanceof IFaceCaptureOptions) {
            switch (((IFaceCaptureOptions) captureOptions).getBioCaptureMode()) {
                case TRACK_FACE_CR2D_HIGH:
                case TRACK_FACE_CR2D_MEDIUM:
                case TRACK_FACE_CR2D_LOW:
                case TRACK_FACE_LIVENESS_LOW:
                case TRACK_FACE_LIVENESS_MEDIUM:
                case TRACK_FACE_LIVENESS_HIGH:
                    return true;
                default:
                    throw new IllegalStateException("Bio capture mode doesn't support challenges");
            }
        }
        throw new IllegalArgumentException("CaptureOptions are not from type IFaceCaptureOptions");
    }

    /**
     * Builds the callback passed to MovementDetector. Each device-movement info is sent to the
     * feedback listener with an empty bundle, counted in faceCaptureState.height, and sets
     * faceMovementDetector.lastNotifyTime to now. With no feedback listener, the info is dropped
     * and not counted.
     */
    private Function1<BioCaptureInfo, Unit> handleDeviceMovementInfo() {
        return new Function1() {
            @Override
            public Object invoke(Object obj) {
                invoke((BioCaptureInfo) obj);
                return Unit.INSTANCE;
            }

            public final void invoke(BioCaptureInfo bioCaptureInfo) {
                if (FaceCaptureHandler.this.bioCaptureFeedbackListener != null) {
                    FaceCaptureHandler.this.faceCaptureState.height++;
                    FaceCaptureHandler.this.bioCaptureFeedbackListener.onCaptureInfo(bioCaptureInfo, Bundle.EMPTY);
                    FaceCaptureHandler.this.faceMovementDetector.lastNotifyTime = System.currentTimeMillis();
                }
            }
        };
    }

    /**
     * True only when the options are a FaceCaptureOptions with a non-null CR2D configuration. The
     * face movement detector and the CR2D callback both depend on this check.
     */
    private boolean isCR2DMode() {
        return getCaptureOptions() instanceof FaceCaptureOptions && ((FaceCaptureOptions) getCaptureOptions()).getCr2dConfiguration() != null;
    }

    /**
     * Ignored once the handler is finished or destroyed. Attempts are updated before build() so
     * the logged FAILURE event carries the current group id and attempt number. Listeners then get
     * the failure with a new empty Bundle.
     */
    private void onCaptureFailure(CaptureError captureError, IBiometricInfo biometricInfo) {
        if (!isFinishedOrDestroyed()) {
            updateCaptureAttempts();
            FaceCaptureData faceData = faceCaptureState.build();
            AnalyticsHelper.logEvent(new Event(EventType.CAPTURE, AnalyticsEventFactory.EventBuilder.createFaceCaptureEvent(Result.FAILURE, captureError, faceData)));
            notifier.notifyCaptureFailure(captureError, biometricInfo, new Bundle());
        }
    }

    /**
     * Same order as onCaptureFailure, but it also resets the attempt state, logs SUCCESS with
     * CaptureError.NO_INFO, and calls onCaptureSuccess on each registered result listener in
     * iteration order.
     */
    private void onCaptureSuccess(FaceImage faceImage) {
        if (!isFinishedOrDestroyed()) {
            updateCaptureAttempts();
            resetAttemptState();
            FaceCaptureData faceData = faceCaptureState.build();
            AnalyticsHelper.logEvent(new Event(EventType.CAPTURE, AnalyticsEventFactory.EventBuilder.createFaceCaptureEvent(Result.SUCCESS, CaptureError.NO_INFO, faceData)));
            CaptureFailureNotifier captureFailureNotifier = notifier;
            Iterator<FaceCaptureResultListener> it = captureFailureNotifier.listeners.iterator();
            while (it.hasNext()) {
                it.next().onCaptureSuccess(faceImage);
            }
        }
    }

    /**
     * Without a CR2D configuration nothing is written. Otherwise parameter 208920 is first set to
     * 1 and the mode value is written. PATH mode then overwrites 208920 with the path count,
     * TARGET_FIXED writes the normalized target x and y, and other modes add nothing.
     */
    private void prepareCR2D(Cr2dConfiguration cr2dConfiguration) {
        if (cr2dConfiguration != null) {
            mscSetInt32Parameter(208920, 1);
            mscSetInt32Parameter(208919, cr2dConfiguration.getMode().getMscValue());
            switch (cr2dConfiguration.getMode()) {
                case MSC_FACE_CR2D_MODE_PATH:
                    mscSetInt32Parameter(208920, cr2dConfiguration.getPathCount());
                    break;
                case MSC_FACE_CR2D_MODE_TARGET_FIXED:
                    mscSetInt32Parameter(208921, cr2dConfiguration.getTargetFixedNormalizedX());
                    mscSetInt32Parameter(208922, cr2dConfiguration.getTargetFixedNormalizedY());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the device movement detector over a SoftwareRotationProvider that reads the system
     * sensor service. Its infos reach the feedback listener through handleDeviceMovementInfo.
     */
    private MovementDetector provideMovementDetector() {
        SoftwareRotationProvider rotationProvider = new SoftwareRotationProvider((SensorManager) this.context.getSystemService("sensor"));
        return new MovementDetector(handleDeviceMovementInfo(), rotationProvider);
    }

    /**
     * Pairs the two stored images. Both must be present and the black-and-white one must be Y8 or
     * Y16LE; then the colour image takes its quality and liveness, is saved by dataCollector, and
     * is returned. Every other case returns null, for example a colour image with no stored
     * partner, or a partner in any other colour space.
     */
    private FaceImage retrieveValidFaceCapture() {
        FaceImage msnEventLivenessFaceImage = null;
        FaceImage bwImage = this.blackWhiteFaceImage;
        if (!(this.colorFaceImage == null || bwImage == null)) {
            if (!(bwImage.getColorSpace() == ColorSpace.Y8 || bwImage.getColorSpace() == ColorSpace.Y16LE)) {
                bwImage = null;
            }
            if (bwImage != null) {
                msnEventLivenessFaceImage = this.colorFaceImage;
                // The colour image is changed in place, so the returned object and colorFaceImage
                // are the same instance until the caller clears the field.
                msnEventLivenessFaceImage.setImageQuality(bwImage.getImageQuality());
                msnEventLivenessFaceImage.setLivenessResult(bwImage.getLivenessResult());
                dataCollector.saveImages(msnEventLivenessFaceImage);
            }
        }
        return msnEventLivenessFaceImage;
    }

    /**
     * Writes 1 or 0 for the illumination flag. The illumination callbacks are registered only when
     * it is enabled, so a disabled session never queues colours.
     */
    @Deprecated
    private void setupIllumination(FaceCaptureOptions options) {
        int i = 1;
        if (!options.isIlluminationEnabled()) {
            i = 0;
        }
        mscSetInt32Parameter(208950, i);
        if (i == 1) {
            addIlluminationCallbacks(options.getIlluminationReadyToDisplayListener());
        }
    }

    /**
     * Runs on every tracking callback, so the running flags keep each detector from starting
     * twice. The face movement detector starts only in CR2D mode, and with no feedback listener
     * neither detector starts.
     */
    private void startMovementDetector() {
        if (this.bioCaptureFeedbackListener != null) {
            if (!this.movementDetector.running) {
                MovementDetector movementDetector = this.movementDetector;
                movementDetector.running = true;
                movementDetector.start();
            }
            if (isCR2DMode() && !this.faceMovementDetector.running) {
                FaceMovementDetector faceMovementDetector = this.faceMovementDetector;
                faceMovementDetector.running = true;
                faceMovementDetector.start();
            }
        }
    }

    /**
     * Undoes startMovementDetector. For the device detector, the sensor listener is unregistered
     * and the rotation channel closed before the provider goes back to UNINITIALIZED. A provider
     * already UNINITIALIZED raises an Exception instead.
     */
    private void stopMovementDetector() {
        try {
            if (this.bioCaptureFeedbackListener != null) {
                MovementDetector movementDetector = this.movementDetector;
                if (movementDetector.running) {
                    movementDetector.running = false;
                    SoftwareRotationProvider softwareRotationProvider = movementDetector.rotationProvider;
                    if (softwareRotationProvider.state.equals(SoftwareRotationProvider.RotationState.UNINITIALIZED)) {
                        throw new Exception("rotationChannel was not created");
                    }
                    softwareRotationProvider.sensorManager.unregisterListener(softwareRotationProvider.sensorListener);
                    kotlinx.coroutines.channels.SendChannel sendChannel = softwareRotationProvider.rotationChannel;
                    sendChannel.close(null);
                    Channel<Vec3Base.Vec3> rotationChannel = softwareRotationProvider.rotationChannel;
                    q5.t.i.f.B(rotationChannel, null, 1, null);
                    softwareRotationProvider.state = SoftwareRotationProvider.RotationState.UNINITIALIZED;
                }
                FaceMovementDetector faceMovementDetector = this.faceMovementDetector;
                // Clearing running here lets a later startMovementDetector start the face detector
                // again. It only ran in CR2D mode.
                if (faceMovementDetector.running) {
                    faceMovementDetector.running = false;
                    q5.t.i.f.v(faceMovementDetector.scope.getCoroutineContext(), null, 1, null);
                }
            }
        } catch (Throwable throwable) {
            // Any throwable is rethrown unchecked, so a checked Exception from the rotation state
            // check leaves stopCapture without a throws clause.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Copies the session group id into faceCaptureState.label and the attempt number into
     * faceCaptureState.flags. attemptsState is static on BioCaptureHandler, so these values are
     * shared by every handler instance. Both outcome paths call this before build().
     */
    private void updateCaptureAttempts() {
        updateAttemptState();
        FaceCaptureConfig captureConfig = faceCaptureState;
        String groupUuid = BioCaptureHandler.attemptsState.session.groupUuid;
        captureConfig.label = groupUuid;
        faceCaptureState.flags = BioCaptureHandler.attemptsState.session.attemptNumber;
    }

    /**
     * Registers six engine callbacks, each guarded by isStarted and a live engine instance: colour
     * image and pairing, final result with liveness and delay handling, tracking boxes, feedback
     * codes, CR2D targets, and face analytics.
     */
    @Override
    public void addCallbacks() {
        MSCEngine.getInstance().registerCallback(274434, new MSCCallback() {
            @Override
            public final void Callback() {
                // Colour-image callback. Elapsed session time is refreshed first, so the analytics
                // state is current even when no image follows.
                if (FaceCaptureHandler.this.isStarted() && MSCEngine.getInstance() != null) {
                    FaceCaptureHandler.this.durationCounter.update();
                    FaceCaptureHandler.this.faceCaptureState.sessionTimeMillis = FaceCaptureHandler.this.durationCounter.getElapsed();
                    RTImage image = MSCEngine.getInstance().getImageParameter(197894);
                    DefaultBiometricInfo faceInfo = new DefaultBiometricInfo();
                    faceInfo.setBiometricLocation(BiometricLocation.FACE_FRONTAL);
                    faceInfo.setBiometricModality(BiometricModality.FACE);
                    // A missing image ends this callback before anything is stored, leaving any
                    // earlier black-and-white image to wait for the next colour image.
                    if (image == null) {
                        return;
                    }
                    ColorSpace colorSpace = ImageUtils.getColorSpace(image.getColorSpace());
                    Image mfaceImage;
                    try {
                        mfaceImage = ImageUtils.RAWToRAW(image.getData().getData(), image.getColorSpace(), image.getWidth(), image.getHeight(), image.getStride(), image.getResolutionDPI());
                    } catch (Exception e) {
                        // If conversion fails, the fallback is a new image with the same colour
                        // space and size that wraps the engine bytes unchanged. createImage must
                        // return a MicImage here, or the cast throws.
                        mfaceImage = ImageConversionUtils.createImage(colorSpace, image.getWidth(), image.getHeight(), image.getStride(), image.getResolutionDPI());
                        byte[] rgb = image.getData().getData();
                        ((MicImage) mfaceImage).setBuffer(rgb);
                    }
                    RTBuffer metadataBuffer = MSCEngine.getInstance().getBufferParameter(208949);
                    // A missing metadata buffer yields metadata over an empty array rather than
                    // null.
                    byte[] data = metadataBuffer != null ? metadataBuffer.getData() : new byte[0];
                    Metadata metadata = new Metadata(data, new NoOpCallback());
                    FaceCaptureHandler.this.colorFaceImage = new FaceImage(BiometricLocation.FACE_FRONTAL, BiometricModality.FACE, mfaceImage, metadata);
                    FaceCaptureHandler.this.colorFaceImage.setSource(ImageSource.CAMERA);
                    Date date;
                    // Pairing goes ahead unless all three hold: capture delay is on, no delayed
                    // capture is running, and delayedUntil lies in the future. For example, with
                    // delay enabled and delayedUntil ten seconds ahead, the colour image is kept
                    // and nothing is paired yet.
                    if (!FaceCaptureHandler.this.mscOptions.isCaptureDelayEnabled() || FaceCaptureHandler.this.delayed_capture_enabled || (date = FaceCaptureHandler.this.delayedUntil) == null || date.getTime() <= System.currentTimeMillis()) {
                        FaceImage faceImage = FaceCaptureHandler.this.retrieveValidFaceCapture();
                        if (faceImage != null) {
                            // width is set to 1 whenever a valid pair forms, even when no success
                            // is posted because a delayed capture is running.
                            FaceCaptureHandler.this.faceCaptureState.width = 1;
                            // During a delayed capture the pair is still built and saved, but no
                            // success is reported.
                            if (!FaceCaptureHandler.this.delayed_capture_enabled) {
                                FaceCaptureHandler.this.androidHandler.post(new Runnable() {
                                    @Override
                                    public final void run() {
                                        FaceCaptureHandler.this.onCaptureSuccess(faceImage);
                                    }
                                });
                            }
                        }
                        // Both images are cleared after every pairing attempt, valid or not, so
                        // the next result needs a fresh pair.
                        FaceCaptureHandler.this.colorFaceImage = null;
                        FaceCaptureHandler.this.blackWhiteFaceImage = null;
                    }
                }
            }
        });
        MSCEngine.getInstance().registerCallback(274433, new MSCCallback() {
            @Override
            public final void Callback() {
                // Result callback. It either stores the black-and-white image with its quality and
                // liveness, or ends the capture with a failure or a delay notice.
                if (FaceCaptureHandler.this.isStarted() && MSCEngine.getInstance() != null) {
                    FaceCaptureHandler.this.durationCounter.update();
                    FaceCaptureHandler.this.faceCaptureState.sessionTimeMillis = FaceCaptureHandler.this.durationCounter.getElapsed();
                    // Only status 8193 is handled. Any other value leaves the images and delay
                    // counters untouched.
                    if (MSCEngine.getInstance().getIntParameter(197892) != 8193) {
                        return;
                    }
                    RTImage image = MSCEngine.getInstance().getImageParameter(197894);
                    int result = MSCEngine.getInstance().getIntParameter(197899);
                    final int errorCode = MSCEngine.getInstance().getIntParameter(197900);
                    RTBuffer buffer = MSCEngine.getInstance().getBufferParameter(208949);
                    // Metadata is written by the data collector only when the log level is not
                    // DISABLE. This happens before any delay check, so it is written even for
                    // delayed results.
                    if (buffer != null && buffer.getData() != null) {
                        UrtDataCollector dataCollector = FaceCaptureHandler.this.dataCollector;
                        byte[] data = buffer.getData();
                        dataCollector.runIfReady(dataCollector.settings.getLogLevel() != LogLevel.DISABLE, new UrtDataCollector.WriteMetadata(dataCollector, data));
                    }
                    DefaultBiometricInfo biometricInfo = new DefaultBiometricInfo();
                    biometricInfo.setBiometricLocation(BiometricLocation.FACE_FRONTAL);
                    biometricInfo.setBiometricModality(BiometricModality.FACE);
                    // With capture delay on, a running delayed capture or a future delayedUntil
                    // turns this result into a delay notice, sent directly rather than posted.
                    // Otherwise the result counts as one more liveness attempt and the state is
                    // saved.
                    if (FaceCaptureHandler.this.mscOptions.isCaptureDelayEnabled()) {
                        if (FaceCaptureHandler.this.delayed_capture_enabled) {
                            FaceCaptureHandler.this.notifier.notifyCaptureDelayed(biometricInfo, FaceCaptureHandler.this.delayedUntil);
                            return;
                        }
                        Date date = FaceCaptureHandler.this.delayedUntil;
                        if (date != null && date.getTime() > System.currentTimeMillis()) {
                            FaceCaptureHandler.this.notifier.notifyCaptureDelayed(biometricInfo, FaceCaptureHandler.this.delayedUntil);
                            return;
                        } else {
                            BioCaptureHandler handler = FaceCaptureHandler.this;
                            handler.liveness_capture_attempts++;
                            handler.saveLivenessState();
                        }
                    }
                    // With delay on, result 0, which the switch below maps to FAKE, ends the
                    // capture as a failure instead of producing an image.
                    if (FaceCaptureHandler.this.mscOptions.isCaptureDelayEnabled() && result == 0) {
                        BioCaptureHandler handler = FaceCaptureHandler.this;
                        if (handler.totalNumberOfCapturesBeforDelay > 0) {
                            // The wait grows with the square of liveness_delay_counter. For
                            // example, counter 2, timeCaptureDelay 1000 and multiplier 3 give 2 ×
                            // 2 × 1000 × 3 = 12000. If starting the timer turns on
                            // delayed_capture_enabled, no failure is posted.
                            handler.startCaptureDelayedTimer(biometricInfo, handler.liveness_delay_counter * handler.liveness_delay_counter * handler.timeCaptureDelay * handler.timeCaptureDelayMultiplier);
                            if (FaceCaptureHandler.this.delayed_capture_enabled) {
                                return;
                            }
                        }
                        FaceCaptureHandler.this.androidHandler.post(new Runnable() {
                            @Override
                            public final void run() {
                                CaptureError captureError;
                                // Engine error codes 0, 1 and 2 map to NO_INFO, TOO_FAST and
                                // TOO_BRIGHT; any other code maps to UNKNOWN.
                                switch (errorCode) {
                                    case 0:
                                        captureError = CaptureError.NO_INFO;
                                        break;
                                    case 1:
                                        captureError = CaptureError.TOO_FAST;
                                        break;
                                    case 2:
                                        captureError = CaptureError.TOO_BRIGHT;
                                        break;
                                    default:
                                        captureError = CaptureError.UNKNOWN;
                                        break;
                                }
                                try {
                                    if (false) {
                                        throw (MSCException) null;
                                    }
                                    // The capture is stopped before listeners hear of the failure,
                                    // so the movement detectors are already stopped when they are
                                    // called.
                                    FaceCaptureHandler.this.stopCapture();
                                } catch (MSCException e) {
                                    String s = FaceCaptureHandler.TAG;
                                }
                                FaceCaptureHandler.this.onCaptureFailure(captureError, biometricInfo);
                            }
                        });
                        return;
                    }
                    // Reaching here means the result is kept, because delay is off or the result
                    // is not 0. The delay state resets to zero attempts, counter 1 and no delay
                    // date, and is saved.
                    FaceCaptureHandler.this.liveness_capture_attempts = 0;
                    FaceCaptureHandler.this.liveness_delay_counter = 1;
                    FaceCaptureHandler.this.delayedUntil = null;
                    FaceCaptureHandler.this.saveLivenessState();
                    // A missing image ends the capture with BAD_CAPTURE_FACE instead of waiting
                    // for a colour image.
                    if (image == null) {
                        FaceCaptureHandler.this.androidHandler.post(new Runnable() {
                            @Override
                            public final void run() {
                                try {
                                    if (false) {
                                        throw (MSCException) null;
                                    }
                                    FaceCaptureHandler.this.stopCapture();
                                } catch (MSCException e) {
                                    String s = FaceCaptureHandler.TAG;
                                }
                                FaceCaptureHandler.this.onCaptureFailure(CaptureError.BAD_CAPTURE_FACE, biometricInfo);
                            }
                        });
                        return;
                    }
                    ColorSpace colorSpace = ImageUtils.getColorSpace(image.getColorSpace());
                    // The engine quality score is stored on this image and later copied onto the
                    // colour image during pairing.
                    int qualityScore = MSCEngine.getInstance().getIntParameter(197895);
                    Image mfaceImage;
                    try {
                        mfaceImage = ImageUtils.RAWToRAW(image.getData().getData(), image.getColorSpace(), image.getWidth(), image.getHeight(), image.getStride(), image.getResolutionDPI());
                    } catch (Exception e) {
                        mfaceImage = ImageConversionUtils.createImage(colorSpace, image.getWidth(), image.getHeight(), image.getStride(), image.getResolutionDPI());
                        byte[] rgb = image.getData().getData();
                        ((MicImage) mfaceImage).setBuffer(rgb);
                    }
                    Metadata metadata = new Metadata(buffer != null ? buffer.getData() : new byte[0], new NoOpCallback());
                    FaceCaptureHandler.this.blackWhiteFaceImage = new FaceImage(BiometricLocation.FACE_FRONTAL, BiometricModality.FACE, mfaceImage, metadata);
                    FaceCaptureHandler.this.blackWhiteFaceImage.setImageQuality(qualityScore);
                    FaceImage bwFaceImage = FaceCaptureHandler.this.blackWhiteFaceImage;
                    LivenessStatus.Companion companion = LivenessStatus.Companion;
                    LivenessStatus livenessStatus;
                    // Engine liveness codes -1, 0, 1 and 2 map to UNKNOWN, FAKE, LIVE and
                    // NO_DECISION. Any other code throws IllegalArgumentException inside this
                    // callback.
                    switch (result) {
                        case -1:
                            livenessStatus = LivenessStatus.UNKNOWN;
                            break;
                        case 0:
                            livenessStatus = LivenessStatus.FAKE;
                            break;
                        case 1:
                            livenessStatus = LivenessStatus.LIVE;
                            break;
                        case 2:
                            livenessStatus = LivenessStatus.NO_DECISION;
                            break;
                        default:
                            throw new IllegalArgumentException(result + " MSC liveness is not supported");
                    }
                    bwFaceImage.setLivenessResult(livenessStatus);
                    FaceCaptureHandler.this.blackWhiteFaceImage.setSource(ImageSource.CAMERA);
                }
            }
        });
        MSCEngine.getInstance().registerCallback(274437, new MSCCallback() {
            @Override
            public final void Callback() {
                // Tracking callback. It starts the movement detectors if needed and reports the
                // face box together with the engine image size.
                if (FaceCaptureHandler.this.isStarted() && MSCEngine.getInstance() != null) {
                    FaceCaptureHandler.this.startMovementDetector();
                    // Box values are truncated toward zero by the int casts; for example, 120.9
                    // becomes 120.
                    int bbox_width = (int) MSCEngine.getInstance().getNumberParameter(208900);
                    int bbox_height = (int) MSCEngine.getInstance().getNumberParameter(208901);
                    int bbox_pos_x = (int) MSCEngine.getInstance().getNumberParameter(208898);
                    int bbox_pos_y = (int) MSCEngine.getInstance().getNumberParameter(208899);
                    int image_width = MSCEngine.getInstance().getIntParameter(198152);
                    int image_height = MSCEngine.getInstance().getIntParameter(198153);
                    ArrayList<MorphoBioTraking> tracking = new ArrayList<>();
                    // A zero box width adds no entry, so listeners get an empty list.
                    if (bbox_width != 0) {
                        tracking.add(new MorphoBioTraking(BiometricLocation.FACE_FRONTAL, BiometricModality.FACE, bbox_pos_x, bbox_pos_y, bbox_width, bbox_height, image_width, image_height));
                    }
                    // Nothing is posted while a delayed capture runs or when no tracking listener
                    // is set. The listener is read again inside the runnable, so one cleared
                    // before the post runs is not called.
                    if (!(FaceCaptureHandler.this.bioCaptureTrackingListener == null || FaceCaptureHandler.this.delayed_capture_enabled)) {
                        FaceCaptureHandler.this.androidHandler.post(new Runnable() {
                            @Override
                            public final void run() {
                                BioCaptureTrackingListener listener = FaceCaptureHandler.this.bioCaptureTrackingListener;
                                if (listener != null) {
                                    listener.onTracking(tracking);
                                }
                            }
                        });
                    }
                }
            }
        });
        MSCEngine.getInstance().registerCallback(274441, new MSCCallback() {
            @Override
            public final void Callback() {
                if (FaceCaptureHandler.this.isStarted() && MSCEngine.getInstance() != null) {
                    // Feedback callback. The info code is turned into a BioCaptureInfo inside the
                    // posted runnable, and codes with no matching constant fall back to
                    // INFO_UNDEFINED.
                    final int infoCode = MSCEngine.getInstance().getIntParameter(208903);
                    final Bundle bundle = new Bundle();
                    // Feedback is dropped entirely while a delayed capture runs.
                    if (!FaceCaptureHandler.this.delayed_capture_enabled) {
                        FaceCaptureHandler.this.androidHandler.post(new Runnable() {
                            @Override
                            public final void run() {
                                BioCaptureInfo bioCaptureInfo;
                                try {
                                    bioCaptureInfo = BioCaptureInfo.valueOf(BioCaptureInfo.getEnum(infoCode));
                                } catch (Exception e) {
                                    bioCaptureInfo = BioCaptureInfo.INFO_UNDEFINED;
                                }
                                switch (bioCaptureInfo) {
                                    // For FACE_INFO_COME_BACK_FIELD, tracking listeners also get
                                    // an empty list, so the last reported box is replaced by none
                                    // before the feedback listener is told.
                                    case FACE_INFO_COME_BACK_FIELD:
                                        if (FaceCaptureHandler.this.bioCaptureTrackingListener != null) {
                                            FaceCaptureHandler.this.bioCaptureTrackingListener.onTracking(new ArrayList<>());
                                            break;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                if (FaceCaptureHandler.this.bioCaptureFeedbackListener != null) {
                                    FaceCaptureHandler.this.bioCaptureFeedbackListener.onCaptureInfo(bioCaptureInfo, bundle);
                                }
                            }
                        });
                    }
                }
            }
        });
        MSCEngine.getInstance().registerCallback(274443, new MSCCallback() {
            // Last CR2D points and indexes sent to the listener, to post only changes
            public Cr2dState cr2dState = new Cr2dState();

            @Override
            public final void Callback() {
                if (FaceCaptureHandler.this.isStarted() && MSCEngine.getInstance() != null) {
                    // CR2D callback. It runs only in CR2D mode and posts only the parts that
                    // differ from the last values kept in cr2dState.
                    if (FaceCaptureHandler.this.isCR2DMode()) {
                        MSCEngine engine = MSCEngine.getInstance();
                        int imageWidth = MSCEngine.getInstance().getIntParameter(198152);
                        int targetIndex = engine.getIntParameter(208906);
                        int currentTarget = engine.getIntParameter(208907);
                        int x = engine.getIntParameter(208913);
                        int y = engine.getIntParameter(208914);
                        int r = engine.getIntParameter(208915);
                        int currentTargetX = engine.getIntParameter(208910);
                        int currentTargetY = engine.getIntParameter(208911);
                        int activeTargetId = engine.getIntParameter(208912);
                        int newCurrentIndex = engine.getIntParameter(208918);
                        boolean displayActiveTarget = engine.getIntParameter(208916) != 0;
                        boolean displayCurrentTarget = engine.getIntParameter(208917) != 0;
                        // x coordinates are mirrored against the image width
                        int mirroredCurrentX = imageWidth - currentTargetX;
                        // For example, an image width of 640 and a target x of 100 give a mirrored
                        // x of 540.
                        int mirroredActiveX = imageWidth - x;
                        // The face movement detector keeps the last raw, unmirrored position that
                        // moved by 50 or more on either axis. For example, from (100, 200) to
                        // (130, 260) the y step of 60 counts, so the position is stored and
                        // lastNotifyTime refreshed. Smaller steps leave both untouched.
                        FaceMovementDetector faceMovementDetector = FaceCaptureHandler.this.faceMovementDetector;
                        if (faceMovementDetector != null) {
                            Pair<Integer, Integer> position = new Pair<>(currentTargetX, currentTargetY);
                            int firstValue = ((Number) position.getFirst()).intValue();
                            boolean moved;
                            if (Math.abs(((Number) faceMovementDetector.lastPoint.getFirst()).intValue() - firstValue) >= 50) {
                                moved = true;
                            } else {
                                int secondValue = ((Number) position.getSecond()).intValue();
                                moved = Math.abs(((Number) faceMovementDetector.lastPoint.getSecond()).intValue() - secondValue) >= 50;
                            }
                            if (moved) {
                                faceMovementDetector.lastPoint = position;
                                faceMovementDetector.lastNotifyTime = System.currentTimeMillis();
                            }
                        }
                        // The current point is posted when first seen, or when its mirrored x, y
                        // or display flag differs from the stored one. The stored copy is replaced
                        // before posting, so an identical next frame posts nothing.
                        Cr2dState state = this.cr2dState;
                        Cr2dPoint currentPoint = state.currentPoint;
                        boolean currentChanged;
                        if (currentPoint == null) {
                            state.currentPoint = new Cr2dCurrentPoint(mirroredCurrentX, currentTargetY, displayCurrentTarget);
                            currentChanged = true;
                        } else if (currentPoint.getX() == mirroredCurrentX && state.currentPoint.getY() == currentTargetY && state.currentPoint.shouldDisplay() == displayCurrentTarget) {
                            currentChanged = false;
                        } else {
                            state.currentPoint = new Cr2dCurrentPoint(mirroredCurrentX, currentTargetY, displayCurrentTarget);
                            currentChanged = true;
                        }
                        if (currentChanged) {
                            Cr2dCurrentPoint currentTargetPoint = new Cr2dCurrentPoint(mirroredCurrentX, currentTargetY, displayCurrentTarget);
                            FaceCaptureHandler handler = FaceCaptureHandler.this;
                            handler.androidHandler.post(new CaptureCr2dUpdater(currentTargetPoint, handler.bioCaptureCR2DListener));
                        }
                        // isCurrent marks whether the active target is the engine's current
                        // target, and it is part of the change comparison below.
                        boolean isCurrent = activeTargetId == currentTarget;
                        Map<Integer, Cr2dTargetPoint> targetPoints = state.targetPoints;
                        boolean targetChanged;
                        // Target points are cached per target id. A new id, or a stored one whose
                        // position, radius, display flag or current flag differs, is stored and
                        // posted; an identical one is skipped.
                        if (!targetPoints.isEmpty() && targetPoints.containsKey(activeTargetId)) {
                            boolean unchanged;
                            if (!targetPoints.containsKey(activeTargetId)) {
                                targetPoints.put(activeTargetId, new Cr2dTargetPoint(mirroredActiveX, y, r, displayActiveTarget, activeTargetId, isCurrent));
                                unchanged = false;
                            } else {
                                Cr2dTargetPoint targetPoint = targetPoints.get(activeTargetId);
                                if (targetPoint.getX() == mirroredActiveX && targetPoint.getY() == y && targetPoint.getRadius() == r && targetPoint.shouldDisplay() == displayActiveTarget && targetPoint.isCurrent() == isCurrent) {
                                    unchanged = true;
                                } else {
                                    targetPoints.put(activeTargetId, new Cr2dTargetPoint(mirroredActiveX, y, r, displayActiveTarget, activeTargetId, isCurrent));
                                    unchanged = false;
                                }
                            }
                            targetChanged = !unchanged;
                        } else {
                            targetPoints.put(activeTargetId, new Cr2dTargetPoint(mirroredActiveX, y, r, displayActiveTarget, activeTargetId, isCurrent));
                            targetChanged = true;
                        }
                        if (targetChanged) {
                            Cr2dTargetPoint activeTargetPoint = new Cr2dTargetPoint(mirroredActiveX, y, r, displayActiveTarget, activeTargetId, isCurrent);
                            FaceCaptureHandler handler = FaceCaptureHandler.this;
                            handler.androidHandler.post(new CaptureCr2dUpdater(activeTargetPoint, handler.bioCaptureCR2DListener));
                        }
                        boolean indexChanged = false;
                        // A single update carries both the current and target index, and it is
                        // posted even when only one of them changed.
                        if (state.currentIndex != newCurrentIndex || state.targetIndex != targetIndex) {
                            state.targetIndex = targetIndex;
                            state.currentIndex = newCurrentIndex;
                            indexChanged = true;
                        }
                        if (indexChanged) {
                            FaceCaptureHandler handler = FaceCaptureHandler.this;
                            handler.androidHandler.post(new CaptureCr2dUpdater(handler.bioCaptureCR2DListener, newCurrentIndex, targetIndex));
                        }
                    }
                }
            }
        });
        MSCEngine.getInstance().registerCallback(274442, new MSCCallback() {
            @Override
            public final void Callback() {
                // Analytics callback. The buffer is parsed into an MfacsRecord, a score from three
                // of its fields is stored as faceCaptureState.threshold, and the raw bytes are
                // written when logging is not DISABLE.
                if (FaceCaptureHandler.this.isStarted() && MSCEngine.getInstance() != null) {
                    RTBuffer buffer = MSCEngine.getInstance().getBufferParameter(208909);
                    if (buffer != null) {
                        byte[] data = buffer.getData();
                        FaceCaptureConfig captureConfig = FaceCaptureHandler.this.faceCaptureState;
                        MfacsRecord record = AnalyticsDataBuffer.Parser.parse(data);
                        float milliValue = record.res217;
                        float value = record.res218;
                        float centiValue = record.res219;
                        // The first field is divided by 1000 and the third by 100 before the same
                        // function is applied to each of the three. The score is minus the first
                        // term, plus twice the second, minus the third.
                        float score = -q5.t.i.f.q0(milliValue / 1000.0F) + q5.t.i.f.q0(value) * 2.0F - q5.t.i.f.q0(centiValue / 100.0F);
                        // A NaN or infinite score is stored as 0.
                        captureConfig.threshold = Float.isNaN(score) || Float.isInfinite(score) ? 0.0F : score;
                        // The parsed record is kept on faceCaptureState alongside the score.
                        captureConfig.keyMaterial = record;
                        UrtDataCollector dataCollector = FaceCaptureHandler.this.dataCollector;
                        dataCollector.runIfReady(dataCollector.settings.getLogLevel() != LogLevel.DISABLE, new UrtDataCollector.WriteFaceAnalytics(dataCollector, data));
                    }
                }
            }
        });
    }

    /**
     * Screen brightness set by startIlluminationColorDisplay is restored before the base class
     * tears down.
     */
    @Override
    public void destroy() {
        restoreScreenBrightness();
        super.destroy();
    }

    @Override
    public int getLivenessCaptureAttempts() {
        return this.liveness_capture_attempts;
    }

    @Override
    public int getLivenessDelayCounter() {
        return this.liveness_delay_counter;
    }

    @Override
    public int getTotalNumberOfCapturesBeforeDelay() {
        return this.totalNumberOfCapturesBeforDelay;
    }

    @Override
    public void initializeAnalytics() {
        AnalyticsHelper.flush();
    }

    /**
     * Sends the current delayedUntil date along with the delay notice.
     */
    @Override
    public void onCaptureDelayedError(IBiometricInfo iBiometricInfo) {
        notifier.notifyCaptureDelayed(iBiometricInfo, this.delayedUntil);
    }

    /**
     * A timeout skips the attempt update and analytics event that onCaptureFailure adds, and goes
     * straight to the listeners with CAPTURE_TIMEOUT.
     */
    @Override
    public void onCaptureTimeout(IBiometricInfo iBiometricInfo) {
        notifier.notifyCaptureFailure(CaptureError.CAPTURE_TIMEOUT, iBiometricInfo, new Bundle());
    }

    /**
     * Each call builds new device and face movement detectors. Until the first call both fields
     * are null, which is why the movement methods check for a feedback listener first.
     */
    @Override
    public void setBioCaptureFeedbackListener(BioCaptureFeedbackListener feedbackListener) {
        super.setBioCaptureFeedbackListener(feedbackListener);
        this.movementDetector = provideMovementDetector();
        this.faceMovementDetector = new FaceMovementDetector(this.faceMovements);
    }

    /**
     * Result listeners build up in the notifier, and both successes and failures reach each one.
     */
    @Override
    public void setFaceCaptureResultListener(FaceCaptureResultListener faceCaptureResultListener) {
        this.notifier.listeners.add(faceCaptureResultListener);
    }

    /**
     * Used together with the multiplier and the squared delay counter when a FAKE result starts
     * the delay timer.
     */
    public void setTimeCaptureDelay(long timeCaptureDelay) {
        this.timeCaptureDelay = timeCaptureDelay;
    }

    public void setTimeCaptureDelayMultiplier(int timeCaptureDelayMultiplier) {
        this.timeCaptureDelayMultiplier = timeCaptureDelayMultiplier;
    }

    /**
     * Unlike the other two setters, this one saves the liveness state at once. A value of 0 or
     * less means a FAKE result never starts the delay timer.
     */
    public void setTotalNumberOfCapturesBeforeDelay(int totalNumberOfCapturesBeforeDelay) {
        this.totalNumberOfCapturesBeforDelay = totalNumberOfCapturesBeforeDelay;
        saveLivenessState();
    }

    @Override
    public void startCapture() {
        super.startCapture();
    }

    /**
     * Brightness is set before the readiness check, so it stays changed even when
     * IlluminationNotReadyException is thrown. The display starts only once the ready callback has
     * set displaying and at least one colour is queued.
     */
    @Override
    public void startIlluminationColorDisplay(Window window) throws IlluminationNotReadyException {
        setScreenBrightness(window);
        IlluminationDisplayer illuminationDisplayer = this.illuminationDisplayer;
        if (illuminationDisplayer.displaying && !illuminationDisplayer.pendingColors.isEmpty()) {
            illuminationDisplayer.startDisplay(window);
        } else {
            throw new IlluminationNotReadyException();
        }
    }

    /**
     * Engine parameters are written before super.startPreview() runs. For supported modes, the
     * seed, CR2D setup and illumination come from FaceCaptureOptions, then the challenge
     * inter-delay and parameter 197383 set to 1 are written. Any exception, including an
     * unsupported mode, is caught and preview starts anyway.
     */
    @Override
    public void startPreview() {
        try {
            if (checkCompatibilityMode(this.captureSettings)) {
                if (this.captureSettings instanceof FaceCaptureOptions) {
                    try {
                        if (false) {
                            throw (MSCException) null;
                        }
                        FaceCaptureOptions captureOptions = (FaceCaptureOptions) this.captureSettings;
                        applySeed(captureOptions);
                        prepareCR2D(captureOptions.getCr2dConfiguration());
                        setupIllumination(captureOptions);
                    } catch (MSCException ex) {
                        ex.getMessage();
                    }
                }
                mscSetInt32Parameter(208908, ((IFaceCaptureOptions) this.captureSettings).getChallengeInterDelay());
                mscSetInt32Parameter(197383, 1);
            }
        } catch (Exception e) {
        }
        super.startPreview();
    }

    /**
     * The base capture stops first, then the movement detectors. A throwable from stopping them
     * propagates unchecked.
     */
    @Override
    public void stopCapture() {
        super.stopCapture();
        stopMovementDetector();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the same throwable is thrown unchanged. Callers
        // write throw sneakyThrow(...) so the compiler sees a RuntimeException, though this method
        // never returns.
        throw (T) thrown;
    }
}
