/*
 * Configures and runs a biometric capture session for face, fingerprint or document options, and
 * adds a saved delay that can hold back new captures after repeated attempts. The constructor
 * first turns the options into native MSC settings through the static builder. It then restores
 * the delay state from default shared preferences and calls the subclass hooks. startCapture
 * checks any stored delay deadline before handing off to the base class. A running delay is a
 * posted Runnable, guarded by a token, followed by a CountDownTimer that clears the state when it
 * ends, and timeouts are reported to subclasses and, for most modes, logged as analytics failure
 * events tagged with the shared static attempt session.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dramevik.plugin.core.features.ConfigurationPluginLoader;
import com.dramevik.plugin.core.features.configuration.face.FeatureConfigurator;
import com.dramevik.plugin.core.features.validators.PluginVariant;
import com.dramevik.smartsdk.analytics.Result;
import com.dramevik.smartsdk.analytics.event.CaptureFailure;
import com.jalravik.mph_bio_sdk.android.sdk.common.LogLevel;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBiometricInfo;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureMode;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.FaceCaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.ICaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLiveness;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLivenessSecurityLevel;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FingerLiveness;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.IDocumentCaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.BioCaptureCR2DListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.BioCaptureFeedbackListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.BioCaptureTrackingListener;
import com.jalravik.mph_bio_sdk.android.sdk.utils.ISO8601;
import com.jalravik.mph_bio_sdk.android.sdk.utils.ISO8601Date;
import com.jalravik.mph_bio_sdk.android.sdk.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

import morpho.urt.msc.models.RTBuffer;

import unnamed.EventType;
import unnamed.AnalyticsHelper;
import unnamed.AndroidPluginAssetLoader;
import unnamed.AttemptGroup;
import unnamed.BaseCaptureHandler;
import unnamed.CaptureModeNames;
import unnamed.DefaultBiometricInfo;
import unnamed.DocumentCaptureFactory;
import unnamed.ElapsedTimer;
import unnamed.Event;
import unnamed.IntPair;
import unnamed.LivenessHolder;
import unnamed.LogLevel2;
import unnamed.MscAppType;
import unnamed.MscCaptureOptions;
import unnamed.MscSubpreset;
import unnamed.ParameterApplier;
import unnamed.PresetType;
import unnamed.RTBufferFeatureDataConverter;
import unnamed.SessionTracker;

/**
 * Subclasses supply the outcome callbacks for timeout and delay, plus callback and analytics
 * setup; the capture lifecycle, the context, the Android handler and the data file list used in
 * events come from the base class.
 */
public abstract class BioCaptureHandler extends BaseCaptureHandler implements IBioCaptureHandler {

    public static final String TAG                                     = "BioCaptureHandler";

    /**
     * Preference keys for the delay state; values are stored in encoded form by saveLivenessState
     * and decoded by initLivenessState.
     */
    public static final String LIVENESS_CAPTURE_ATTEMPTS               = "LIVENESS_CAPTURE_ATTEMPTS";
    public static final String LIVENESS_DELAY_COUNTER                  = "LIVENESS_DELAY_COUNTER";
    public static final String LIVENESS_TOTAL_NUMBER_OF_CAPTURES_BEFORE_DELAY = "LIVENESS_TOTAL_NUMBER_OF_CAPTURES_BEFORE_DELAY";
    public static final String LIVENESS_DELAYED_UNTIL                  = "LIVENESS_DELAYED_UNTIL";
    public static final String DELAYED_UNTIL_KEY                       = "delayedUntil";

    public final int            TIME_CAPTURE_DELAY                     = 1000;  /* 1s */
    public final int            TIME_CAPTURE_DELAY_MULTIPLIER          = 4;
    /**
     * Default attempt threshold; startCaptureDelayedTimer does nothing while the attempt count is
     * below it, or when the threshold is zero or negative.
     */
    public static final int     MAX_CAPTURE_BEFORE_DELAY               = 10;


    public BioCaptureCR2DListener     bioCaptureCR2DListener             = null;
    public BioCaptureFeedbackListener bioCaptureFeedbackListener         = null;
    public BioCaptureTrackingListener bioCaptureTrackingListener         = null;
    public int                        captureOptionsIdentifier;

    /**
     * True only from the moment a delay is started until the countdown ends or startCapture finds
     * the deadline has passed.
     */
    public boolean              delayed_capture_enabled                = false;
    /**
     * Attempt count compared against the threshold; it is reset to 0 whenever a delay ends.
     */
    public int                  liveness_capture_attempts              = 0;
    /**
     * Starts at 1 and goes up by one each time a delay actually starts; it is saved but never
     * reset in this class.
     */
    public int                  liveness_delay_counter                 = 1;

    public CountDownTimer       timerCaptureDelay                      = null;

    /**
     * Restored from preferences; a value of zero or less turns the delay off entirely.
     */
    public int                  totalNumberOfCapturesBeforDelay        = MAX_CAPTURE_BEFORE_DELAY;
    public long                 timeCaptureDelay                       = TIME_CAPTURE_DELAY;
    public int                  timeCaptureDelayMultiplier             = TIME_CAPTURE_DELAY_MULTIPLIER;

    /**
     * Absolute end of the current delay; non-null means a delay was started and not yet cleared,
     * and it is saved so a new handler instance still enforces it.
     */
    public Date                 delayedUntil                           = null;

    /**
     * Identity token for the posted delay Runnable: the Runnable acts only if it is still the
     * value stored here, so clearing or replacing this field cancels a post that has not run yet.
     */
    private Runnable            pendingDelayedTimer                    = null;

    /**
     * Static, so every handler instance in the process shares one attempt session, which tags the
     * analytics events.
     */
    public static SessionTracker attemptsState = new SessionTracker();
    /**
     * Measures capture time from startCapture; onCaptureTimeout stops it before the timeout event
     * reads elapsedMillis.
     */
    public ElapsedTimer  durationCounter                               = new ElapsedTimer();
    public LivenessHolder holder                                       = new LivenessHolder();

    /**
     * The config is built in a static method because it is passed to super before this object
     * exists. The liveness state is restored before the subclass hooks so they see the loaded
     * counters; addCallbacks and initializeAnalytics run from this constructor, so subclass
     * overrides execute before the subclass's own field initializers.
     */
    public BioCaptureHandler(final Context context, final ICaptureOptions captureSettings,
                             PluginVariant variant) {
        super(context, buildCaptureConfig(context, captureSettings, variant), captureSettings, new ParameterApplier());
        initLivenessState();
        addCallbacks();
        initializeAnalytics();
        setDatFiles(variant);
    }

    /**
     * Face options pick a subpreset from liveness and security level, finger options pick a preset
     * from the hand mode and a subpreset from finger liveness, document options go to
     * DocumentCaptureFactory, and any other type throws IllegalArgumentException.
     */
    private static MscCaptureOptions
    buildCaptureConfig(final Context context, final ICaptureOptions captureOptions, final PluginVariant variant) {
        final AndroidPluginAssetLoader assetLoader = new AndroidPluginAssetLoader(context);
        final FeatureConfigurator featureConfigurator = new FeatureConfigurator();
        final ConfigurationPluginLoader pluginLoader = new ConfigurationPluginLoader(assetLoader, featureConfigurator, variant);

        if (captureOptions instanceof IFaceCaptureOptions) {
            IFaceCaptureOptions faceOptions = (IFaceCaptureOptions) captureOptions;
            RTBuffer[] buffers = (RTBuffer[]) pluginLoader.loadPlugins(new RTBufferFeatureDataConverter());
            FaceLiveness liveness = faceOptions.getLiveness();
            FaceLivenessSecurityLevel securityLevel = faceOptions.getFaceLivenessSecurityLevel();

            // The liveness setting takes precedence over the capture mode
            MscSubpreset subpreset = null;
            // When liveness is set, securityLevel must be non-null, because a Java switch on null
            // throws NullPointerException. Example: MEDIUM with VERY_HIGH3 gives
            // MSC_SUBPRESET_LIVENESS_HIGH, and PASSIVE with LOW gives
            // MSC_SUBPRESET_PASSIVE_LIVENESS_LOW. Every level from HIGH through VERY_HIGH8 maps to
            // the same HIGH subpreset; the exact level survives only as the granularity parameter
            // added below.
            if (liveness != null) {
                switch (liveness) {
                    case MEDIUM:
                        switch (securityLevel) {
                            case LOW:
                                subpreset = MscSubpreset.MSC_SUBPRESET_LIVENESS_LOW;
                                break;
                            case MEDIUM:
                                subpreset = MscSubpreset.MSC_SUBPRESET_LIVENESS_MEDIUM;
                                break;
                            case HIGH:
                            case VERY_HIGH:
                            case VERY_HIGH2:
                            case VERY_HIGH3:
                            case VERY_HIGH4:
                            case VERY_HIGH5:
                            case VERY_HIGH6:
                            case VERY_HIGH7:
                            case VERY_HIGH8:
                                subpreset = MscSubpreset.MSC_SUBPRESET_LIVENESS_HIGH;
                                break;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                        break;
                    case HIGH:
                        switch (securityLevel) {
                            case LOW:
                                subpreset = MscSubpreset.MSC_SUBPRESET_CHALLENGE_CR2D_LOW;
                                break;
                            case MEDIUM:
                                subpreset = MscSubpreset.MSC_SUBPRESET_CHALLENGE_CR2D_MEDIUM;
                                break;
                            case HIGH:
                            case VERY_HIGH:
                            case VERY_HIGH2:
                            case VERY_HIGH3:
                            case VERY_HIGH4:
                            case VERY_HIGH5:
                            case VERY_HIGH6:
                            case VERY_HIGH7:
                            case VERY_HIGH8:
                                subpreset = MscSubpreset.MSC_SUBPRESET_CHALLENGE_CR2D_HIGH;
                                break;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                        break;
                    case PASSIVE:
                        switch (securityLevel) {
                            case LOW:
                                subpreset = MscSubpreset.MSC_SUBPRESET_PASSIVE_LIVENESS_LOW;
                                break;
                            case MEDIUM:
                                subpreset = MscSubpreset.MSC_SUBPRESET_PASSIVE_LIVENESS_MEDIUM;
                                break;
                            case HIGH:
                            case VERY_HIGH:
                            case VERY_HIGH2:
                            case VERY_HIGH3:
                            case VERY_HIGH4:
                            case VERY_HIGH5:
                            case VERY_HIGH6:
                            case VERY_HIGH7:
                            case VERY_HIGH8:
                                subpreset = MscSubpreset.MSC_SUBPRESET_PASSIVE_LIVENESS_HIGH;
                                break;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                        break;
                    case NO_LIVENESS:
                        subpreset = MscSubpreset.MSC_SUBPRESET_ACCURACY;
                        break;
                    // Any other liveness value leaves subpreset null, so the capture mode decides
                    // instead.
                    default:
                        subpreset = null;
                        break;
                }
            }
            // Reached when liveness is null or unmapped; only the seven face tracking modes are
            // accepted, so any other mode throws here.
            if (subpreset == null) {
                BioCaptureMode bioCaptureMode = faceOptions.getBioCaptureMode();
                switch (bioCaptureMode) {
                    case TRACK_FACE_CR2D_LOW:
                        subpreset = MscSubpreset.MSC_SUBPRESET_CHALLENGE_CR2D_LOW;
                        break;
                    case TRACK_FACE_CR2D_MEDIUM:
                        subpreset = MscSubpreset.MSC_SUBPRESET_CHALLENGE_CR2D_MEDIUM;
                        break;
                    case TRACK_FACE_CR2D_HIGH:
                        subpreset = MscSubpreset.MSC_SUBPRESET_CHALLENGE_CR2D_HIGH;
                        break;
                    case TRACK_FACE_LIVENESS_LOW:
                        subpreset = MscSubpreset.MSC_SUBPRESET_LIVENESS_LOW;
                        break;
                    case TRACK_FACE_LIVENESS_MEDIUM:
                        subpreset = MscSubpreset.MSC_SUBPRESET_LIVENESS_MEDIUM;
                        break;
                    case TRACK_FACE_LIVENESS_HIGH:
                        subpreset = MscSubpreset.MSC_SUBPRESET_LIVENESS_HIGH;
                        break;
                    case TRACK_FACE_DEFAULT:
                        subpreset = MscSubpreset.MSC_SUBPRESET_ACCURACY;
                        break;
                    default:
                        throw new IllegalArgumentException(bioCaptureMode + " to SubPreset mapping does not exist");
                }
            }

            FeatureConfigurator configurator = pluginLoader.configurator();
            // Parameter pairs sent to the native engine; the artefacts flag is always added, as 1
            // or 0, under its numeric id.
            List<IntPair> parameters = new ArrayList<>();
            int artefactsEnabled = configurator.faceConfiguration().getArtefactsEnabled() ? 1 : 0;
            parameters.add(new IntPair(208953, artefactsEnabled));
            // Only the three HIGH subpresets can carry a granularity pair, and only when the level
            // name contains VERY_HIGH. Example: VERY_HIGH5 adds granularity 5, VERY_HIGH3 keeps
            // the starting value 3, and plain HIGH adds nothing because its name lacks VERY_HIGH.
            switch (subpreset) {
                case MSC_SUBPRESET_LIVENESS_HIGH:
                case MSC_SUBPRESET_CHALLENGE_CR2D_HIGH:
                case MSC_SUBPRESET_PASSIVE_LIVENESS_HIGH:
                    if (securityLevel.name().contains(FaceLivenessSecurityLevel.VERY_HIGH.name())) {
                        int granularity = 3;
                        switch (securityLevel) {
                            case VERY_HIGH:
                                granularity = 1;
                                break;
                            case VERY_HIGH2:
                                granularity = 2;
                                break;
                            case VERY_HIGH3:
                                break;
                            case VERY_HIGH4:
                                granularity = 4;
                                break;
                            case VERY_HIGH5:
                                granularity = 5;
                                break;
                            case VERY_HIGH7:
                                granularity = 7;
                                break;
                            case VERY_HIGH8:
                                granularity = 8;
                                break;
                            case VERY_HIGH6:
                                granularity = 6;
                                break;
                            default:
                                granularity = Log.d("MscOptionsFactory",
                                        "Granularity parameter can be only generated for modes more secure than HIGH");
                                break;
                        }
                        parameters.add(new IntPair(208958, granularity));
                    }
                    break;
                default:
                    break;
            }

            LogLevel logLevel = faceOptions.getLogLevel();
            // Converts the public log level into the native enum before building face options with
            // the tracking preset.
            LogLevel2 mscLogLevel = DocumentCaptureFactory.toSdkLogLevel(logLevel);
            return new MscCaptureOptions(MscAppType.MSC_APP_FACE, PresetType.MSC_PRESET_TRACK, subpreset, mscLogLevel,
                    buffers, parameters);
        } else if (captureOptions instanceof IFingerCaptureOptions) {
            IFingerCaptureOptions fingerOptions = (IFingerCaptureOptions) captureOptions;
            RTBuffer[] buffers = (RTBuffer[]) pluginLoader.loadPlugins(new RTBufferFeatureDataConverter());
            BioCaptureMode bioCaptureMode = fingerOptions.getBioCaptureMode();
            PresetType preset;
            // Plain left or right hand modes use the tracking preset, and their authentication
            // variants use the authentication preset; any non-finger mode throws.
            switch (bioCaptureMode) {
                case FINGERPRINT_RIGHT_HAND:
                case FINGERPRINT_LEFT_HAND:
                    preset = PresetType.MSC_PRESET_TRACK;
                    break;
                case FINGERPRINT_RIGHT_HAND_AUTHENTICATION:
                case FINGERPRINT_LEFT_HAND_AUTHENTICATION:
                    preset = PresetType.MSC_PRESET_AUTHENT;
                    break;
                default:
                    throw new IllegalArgumentException(bioCaptureMode + " is not finger capture mode");
            }
            FingerLiveness liveness = fingerOptions.getLiveness();
            MscSubpreset subpreset;
            // Finger liveness must be non-null; NONE maps to the plain local subpreset.
            switch (liveness) {
                case MEDIUM:
                    subpreset = MscSubpreset.MSC_SUBPRESET_LOCAL_LIVENESS_MEDIUM;
                    break;
                case LOW:
                    subpreset = MscSubpreset.MSC_SUBPRESET_LOCAL_LIVENESS_LOW;
                    break;
                case VERY_LOW:
                    subpreset = MscSubpreset.MSC_SUBPRESET_LOCAL_LIVENESS_VERYLOW;
                    break;
                case NONE:
                    subpreset = MscSubpreset.MSC_SUBPRESET_LOCAL;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            LogLevel logLevel = fingerOptions.getLogLevel();
            LogLevel2 mscLogLevel = DocumentCaptureFactory.toSdkLogLevel(logLevel);
            // Finger capture passes no extra parameters.
            return new MscCaptureOptions(MscAppType.MSC_APP_FP, preset, subpreset, mscLogLevel, buffers,
                    CollectionsKt.emptyList());
        } else {
            // Options that are neither face, finger nor document options are rejected here.
            if (!(captureOptions instanceof IDocumentCaptureOptions)) {
                throw new IllegalArgumentException("Options not supported");
            }
            return DocumentCaptureFactory.createCaptureConfig((IDocumentCaptureOptions) captureOptions, pluginLoader);
        }
    }

    /**
     * Cancels any pending post or running countdown after base teardown, so neither can later call
     * onCaptureDelayedError or rewrite the stored state.
     */
    @Override
    public void destroy() {
        super.destroy();
        stopCaptureDelayedTimer();
    }

    @Override
    public ICaptureOptions getCaptureOptions() {
        return (ICaptureOptions) captureSettings;
    }

    /**
     * Does nothing once the session is finished or destroyed. Example:
     * FINGERPRINT_RIGHT_HAND_AUTHENTICATION falls into the default branch, so a timeout event is
     * logged with UNKNOWN info, but isFingerMode then skips both the base timeout and the subclass
     * callback; plain left or right hand modes neither log nor notify.
     */
    @Override
    public void onCaptureTimeout() {
        if (!isFinishedOrDestroyed()) {
            // Stopped first so the event built in saveCaptureTimeoutEvent reports the duration up
            // to the timeout.
            durationCounter.stop();
            DefaultBiometricInfo bioInfo = new DefaultBiometricInfo();
            BioCaptureMode mode = getCaptureOptions().getBioCaptureMode();
            switch (mode) {
                case TRACK_FACE_LIVENESS_LOW:
                case TRACK_FACE_LIVENESS_MEDIUM:
                case TRACK_FACE_LIVENESS_HIGH:
                    bioInfo.setBiometricLocation(BiometricLocation.FACE_FRONTAL);
                    bioInfo.setBiometricModality(BiometricModality.FACE);
                    saveCaptureTimeoutEvent(mode);
                    break;
                case FINGERPRINT_LEFT_HAND:
                case FINGERPRINT_RIGHT_HAND:
                    bioInfo.setBiometricLocation(BiometricLocation.FINGER_UNKNOWN);
                    bioInfo.setBiometricModality(BiometricModality.FRICTION_RIDGE);
                    break;
                default:
                    saveCaptureTimeoutEvent(mode);
                    bioInfo.setBiometricLocation(BiometricLocation.UNKNOWN);
                    bioInfo.setBiometricModality(BiometricModality.UNKNOWN);
                    break;
            }

            if (!isFingerMode(mode)) {
                super.onCaptureTimeout();
                onCaptureTimeout(bioInfo);
            }
        }
    }

    /**
     * Receives the filled biometric info after the base timeout handling; it is called only for
     * non-finger modes.
     */
    public abstract void onCaptureTimeout(final IBiometricInfo bioInfo);

    @Override
    public void setBioCaptureCR2DListener(BioCaptureCR2DListener listener) {
        this.bioCaptureCR2DListener = listener;
    }

    @Override
    public void setBioCaptureFeedbackListener(BioCaptureFeedbackListener listener) {
        this.bioCaptureFeedbackListener = listener;
    }

    @Override
    public void setBioTrackingListener(BioCaptureTrackingListener listener) {
        this.bioCaptureTrackingListener = listener;
    }

    /**
     * If a stored deadline lies in the future, the remaining milliseconds go to
     * startCaptureDelayedTimer, which may start a delay; if the deadline has passed, the attempt
     * count and deadline are cleared and saved. Either way the base capture then starts and the
     * duration counter starts. Example: a deadline 5000 ms away, with 12 attempts and threshold
     * 10, starts a 5000 ms delay.
     */
    @Override
    public void startCapture() {
        if (delayedUntil != null) {
            long result = delayedUntil.getTime() - System.currentTimeMillis();
            if (result > 0) {
                DefaultBiometricInfo bioInfo = new DefaultBiometricInfo();
                bioInfo.setBiometricLocation(BiometricLocation.FACE_FRONTAL);
                bioInfo.setBiometricModality(BiometricModality.FACE);
                startCaptureDelayedTimer(bioInfo, result);
            } else {
                liveness_capture_attempts = 0;
                delayedUntil = null;
                delayed_capture_enabled = false;
                saveLivenessState();
            }
        }
        super.startCapture();
        durationCounter.start();
    }

    /**
     * Starts a delay only when delayMillis is non-zero, the threshold is positive and the attempt
     * count has reached the threshold; otherwise it returns without changing any state. Example:
     * threshold 10 with 9 attempts returns at once, while 10 attempts and 3000 ms record a
     * deadline 3000 ms from now, increment the delay counter and save the state before posting the
     * timer.
     */
    public void startCaptureDelayedTimer(final IBiometricInfo bioInfo, final long delayMillis) {
        if (delayMillis == 0 || (liveness_capture_attempts < totalNumberOfCapturesBeforDelay || totalNumberOfCapturesBeforDelay <= 0))
            return;
        else
            delayed_capture_enabled = true;

        // Clears any earlier token and countdown so two delays never run at once.
        stopCaptureDelayedTimer();

        delayedUntil = new ISO8601Date(System.currentTimeMillis() + delayMillis);
        liveness_delay_counter++;
        saveLivenessState();

        final long finalDelayMillis = delayMillis;
        // Posting moves the error callback and countdown onto the handler's thread; the token
        // check turns a post cancelled by stopCaptureDelayedTimer into a no-op.
        androidHandler.post(pendingDelayedTimer = new Runnable() {
            @Override
            public void run() {
                if (pendingDelayedTimer != this) {
                    return;
                }
                pendingDelayedTimer = null;
                // The subclass is told about the delay before the countdown begins.
                onCaptureDelayedError(bioInfo);
                // Counts the full delay with one-second ticks; only onFinish acts, clearing the
                // attempts, deadline and flag and saving them so the next startCapture proceeds
                // normally.
                timerCaptureDelay = new CountDownTimer(finalDelayMillis, 1000) {

                    @Override
                    public void onTick(final long arg0) {
                        /* NA */
                    }

                    @Override
                    public void onFinish() {
                        liveness_capture_attempts = 0;
                        delayedUntil = null;
                        delayed_capture_enabled = false;
                        saveLivenessState();
                    }
                };
                timerCaptureDelay.start();
            }
        });

    }

    /**
     * Called on the Android handler's thread when a posted delay starts, before its countdown
     * runs.
     */
    public abstract void onCaptureDelayedError(final IBiometricInfo bioInfo);

    /**
     * Cancels the delay timer before stopping, so a delay cut short this way keeps its saved
     * deadline, which the next startCapture checks again.
     */
    @Override
    public void stopCapture() {
        stopCaptureDelayedTimer();
        super.stopCapture();
    }

    /**
     * Clearing the token first stops a posted Runnable that has not run yet; cancelling the
     * countdown means onFinish never runs, so the stored state stays as it is.
     */
    private void stopCaptureDelayedTimer() {
        pendingDelayedTimer = null;
        if (timerCaptureDelay != null) {
            timerCaptureDelay.cancel();
            timerCaptureDelay = null;
        }
    }

    /**
     * Reverses the encoding used when saving: it Base64-decodes the stored text, turns the hex
     * into bytes, reads them as UTF-8 and Base64-decodes the result; any exception on the way is
     * absorbed by initLivenessState.
     */
    private String deobfuscate(String s) throws UnsupportedEncodingException {
        byte[] encodedBytes = StringUtils.hexStringToByteArray(StringUtils.decodeFromBase64(s));
        return StringUtils.decodeFromBase64(new String(encodedBytes, "UTF8"));
    }

    /**
     * Missing keys fall back to encoded defaults of 0 attempts and a counter of 1. All reads share
     * one try block, so the first exception leaves that field and every later one at its initial
     * value.
     */
    private void initLivenessState() {

        try {

            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

            liveness_capture_attempts = Integer.parseInt(deobfuscate(pref.getString(LIVENESS_CAPTURE_ATTEMPTS,
                    obfuscateString("0"))));
            liveness_delay_counter = Integer.parseInt(deobfuscate(pref
                    .getString(LIVENESS_DELAY_COUNTER, obfuscateString("1"))));

            String date = pref.getString(LIVENESS_DELAYED_UNTIL, null);
            // An unparsable date is ignored and leaves delayedUntil null, so no delay is enforced.
            if (date != null) {
                try {
                    delayedUntil = ISO8601.toCalendar(deobfuscate(date)).getTime();
                } catch (ParseException ignored) {
                }
            }

            totalNumberOfCapturesBeforDelay = Integer.parseInt(deobfuscate(pref.getString(LIVENESS_TOTAL_NUMBER_OF_CAPTURES_BEFORE_DELAY,
                    String.valueOf(MAX_CAPTURE_BEFORE_DELAY))));

        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Writes all four values in the same encoded form, and a null deadline removes its key so a
     * later restore finds no delay. commit writes synchronously on the calling thread. If encoding
     * throws UnsupportedEncodingException, nothing is committed.
     */
    public void saveLivenessState() {
        try {

            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(LIVENESS_CAPTURE_ATTEMPTS, obfuscateString(String.valueOf(liveness_capture_attempts)));
            editor.putString(LIVENESS_DELAY_COUNTER, obfuscateString(String.valueOf(liveness_delay_counter)));
            if (delayedUntil != null) {
                editor.putString(LIVENESS_DELAYED_UNTIL, obfuscateString(delayedUntil.toString()));
            } else {
                editor.remove(LIVENESS_DELAYED_UNTIL);
            }
            editor.putString(LIVENESS_TOTAL_NUMBER_OF_CAPTURES_BEFORE_DELAY, obfuscateString(String.valueOf(totalNumberOfCapturesBeforDelay)));
            editor.commit();
        } catch (UnsupportedEncodingException ignored) {
        }
    }

    /**
     * True for the four fingerprint modes, both hands with and without authentication;
     * onCaptureTimeout uses it to skip timeout callbacks for them.
     */
    private boolean isFingerMode(final BioCaptureMode mode) {
        return mode == BioCaptureMode.FINGERPRINT_LEFT_HAND || mode == BioCaptureMode.FINGERPRINT_RIGHT_HAND
                || mode == BioCaptureMode.FINGERPRINT_LEFT_HAND_AUTHENTICATION
                || mode == BioCaptureMode.FINGERPRINT_RIGHT_HAND_AUTHENTICATION;
    }

    /**
     * Base64-encodes the text, hex-encodes the UTF-8 bytes of that result, then Base64-encodes the
     * hex string; the helper above undoes the three steps in reverse order.
     */
    private String obfuscateString(String s) throws UnsupportedEncodingException {
        return StringUtils.encodeToBase64(StringUtils.byteArrayToHexString(StringUtils.encodeToBase64(s).getBytes("UTF8")));
    }

    /**
     * Invoked from the constructor after the delay state is restored.
     */
    public abstract void addCallbacks();

    /**
     * Replaces the shared static session, so the reset affects every handler instance.
     */
    public void resetAttemptState() {
        attemptsState.session = new AttemptGroup(0, 0L, null, 0, 15);
    }
    /**
     * Updates the shared session for this handler's options identifier; saveCaptureTimeoutEvent
     * calls it before reading the group id and attempt number.
     */
    public void updateAttemptState() {
        attemptsState.updateSession(captureOptionsIdentifier);
    }

    /**
     * Builds a CAPTURE failure event carrying the timeout error, elapsed time, attempt group and
     * data files, and passes it to AnalyticsHelper. Face options get their mode name from
     * CaptureModeNames; other options use the enum name of the capture mode.
     */
    private void saveCaptureTimeoutEvent(final BioCaptureMode mode) {
        updateAttemptState();

        final ICaptureOptions captureOptions = (ICaptureOptions) captureSettings;
        final long duration = durationCounter.elapsedMillis();
        final AttemptGroup attemptGroup = attemptsState.session;
        final String attemptGroupUuid = attemptGroup.groupUuid;
        final int attemptNumber = attemptGroup.attemptNumber;
        final List<String> files = datFiles;

        final Event event;
        if (captureOptions instanceof FaceCaptureOptions) {
            String captureMode = CaptureModeNames.faceModeName((FaceCaptureOptions) captureOptions);
            CaptureFailure failure = new CaptureFailure(captureMode, CaptureError.CAPTURE_TIMEOUT.name(), Result.FAILURE,
                    duration, attemptGroupUuid, attemptNumber, files);
            event = new Event(EventType.CAPTURE, failure);
        } else {
            String captureMode = captureOptions.getBioCaptureMode().name();
            CaptureFailure failure = new CaptureFailure(captureMode, CaptureError.CAPTURE_TIMEOUT.name(), Result.FAILURE,
                    duration, attemptGroupUuid, attemptNumber, files);
            event = new Event(EventType.CAPTURE, failure);
        }

        AnalyticsHelper.logEvent(event);
    }

    /**
     * Invoked from the constructor after addCallbacks and before the data files are set.
     */
    public abstract void initializeAnalytics();
}
