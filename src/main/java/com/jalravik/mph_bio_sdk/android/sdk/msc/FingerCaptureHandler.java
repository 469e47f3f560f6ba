/*
 * Runs a fingerprint capture on top of BioCaptureHandler. The constructor pushes the options'
 * references, threshold and liveness mode into the engine and into an analytics builder.
 * addCallbacks hands MSCEngine one lambda per event id; these read parameters back and turn them
 * into tracking boxes and MorphoImage objects gathered in the shared images list. On the end event
 * they choose between delivering the images to the result listeners or reporting a failure with an
 * error code, and both outcomes log an analytics event built from fingerCaptureState. Listener
 * calls from these lambdas are posted to androidHandler, and each lambda checks
 * isFinishedOrDestroyed before acting.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc;

import android.content.Context;
import android.os.Bundle;

import sdk.liveness.config.FingerLivenessInfo;
import com.jalravik.mph_bio_sdk.android.sdk.liveness.FingerCaptureResult;
import com.jalravik.mph_bio_sdk.android.sdk.liveness.LivenessResult;

import com.dramevik.plugin.core.features.validators.PluginVariant;
import com.dramevik.smartsdk.analytics.Result;
import com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace;
import com.jalravik.mph_bio_sdk.android.sdk.common.image.Image;
import com.jalravik.mph_bio_sdk.android.sdk.common.image.MicImage;
import com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.settings.DebugOption;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBiometricInfo;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IBiometricReference;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.AuthenticationStatus;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.IAuthenticationResult;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureMode;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.FingerCaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.ICaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FingerLiveness;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.ImageSource;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.MorphoBioTraking;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.MorphoImage;
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.BioCaptureAuthenticationListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.BioCaptureTrackingListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FingerCaptureResultListener;
import com.jalravik.mph_bio_sdk.android.sdk.utils.image.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import morpho.urt.msc.models.MSCCallback;
import morpho.urt.msc.models.RTBuffer;
import morpho.urt.msc.models.RTImage;
import morpho.urt.msc.mscengine.MSCEngine;

import p.a.a.b.g.j;
import sdk.internal.image.conversion.util.ImageConversionUtils;

import unnamed.AnalyticsHelper;
import unnamed.AuthenticationResult;
import unnamed.CaptureListenerNotifier;
import unnamed.DefaultBiometricInfo;
import unnamed.Event;
import unnamed.AnalyticsEventFactory;
import unnamed.EventType;
import unnamed.FingerCaptureData;
import unnamed.FingerCaptureDataBuilder;
import unnamed.CaptureState;
import unnamed.UrtDataCollector;

public class FingerCaptureHandler extends BioCaptureHandler implements IFingerCaptureHandler {
    public static final String TAG = "FingerCaptureHandler";
    /**
     * Written to engine parameter 197381 by disableAutoTorch.
     */
    public static final int DISABLE_AUTO_TORCH_MSC_PARAM_VALUE = 1;

    /**
     * Created empty in the constructor and handed to the CaptureListenerNotifier at the same time.
     */
    public List<FingerCaptureResultListener> resultListeners;
    public BioCaptureAuthenticationListener bioCaptureAuthenticationListener;

    public CaptureListenerNotifier notifier;
    /**
     * Filled by the image and segmentation handlers during a capture and read by the end handler.
     * Only onFingersCaptured clears it, after the result listeners have been called.
     */
    public List<MorphoImage> images;

    /**
     * The Analytics builder for a capture event
     */
    public FingerCaptureDataBuilder fingerCaptureState = new FingerCaptureDataBuilder();

    /**
     * The lists and the notifier are created before the instanceof check, so they are non-null
     * even when the options are not finger options and none of the settings below are applied.
     */
    public FingerCaptureHandler(Context context, ICaptureOptions captureOptions) {
        super(context, captureOptions, PluginVariant.FINGER);
        resultListeners = new ArrayList<>();
        notifier = new CaptureListenerNotifier(resultListeners);
        images = new ArrayList<>();
        // initialize CaptureSettings
        if (captureOptions instanceof IFingerCaptureOptions) {
            setReferences(((IFingerCaptureOptions) captureOptions).getBiometricReference());
            setThreshold(((IFingerCaptureOptions) captureOptions).getThreshold());
            FingerLiveness livenessMode = ((FingerCaptureOptions) captureOptions).getLiveness();
            holder.liveness = livenessMode;
            fingerCaptureState.mode = captureOptions.getBioCaptureMode();
            fingerCaptureState.addLiveness("type", livenessMode);
            // Identifies the options by their hashCode, so two different option objects with equal
            // hash codes are not told apart.
            captureOptionsIdentifier = ((IFingerCaptureOptions) captureOptions).hashCode();
            fingerCaptureState.datFiles = datFiles;
        }
    }

    // avoid flashlight when capturing images
    private void disableAutoTorch() {
        // Sets engine parameter 197381 to the constant; startPreview calls this before the base
        // preview starts.
        mscSetInt32Parameter(197381, DISABLE_AUTO_TORCH_MSC_PARAM_VALUE);
    }

    @Override
    public void initializeAnalytics() {
        // Flushes AnalyticsHelper before any event of this capture is logged.
        AnalyticsHelper.flush();
    }

    @Override
    public void startPreview() {
        disableAutoTorch();
        super.startPreview();
    }

    /**
     * Saves a capture related information when image is captured with the status -> failure
     *
     * @param captureError Biometric capture error
     */
    private void saveCaptureFailureEvent(CaptureError captureError) {
        // Runs before build so that the event carries the attempt group and number just computed.
        updateCaptureAttempts();
        FingerCaptureData fingerCaptureData = fingerCaptureState.build();
        Event event = new Event(
            EventType.CAPTURE,
            AnalyticsEventFactory.EventBuilder.createFingerCaptureEvent(Result.FAILURE, captureError, fingerCaptureData));
        AnalyticsHelper.logEvent(event);
    }

    /**
     * Saves a capture related information when image is captured with the status -> success
     */
    private void saveCaptureSuccessEvent() {
        // The attempt values are copied into the builder before resetAttemptState runs, so the
        // success event still reports this attempt.
        updateCaptureAttempts();
        resetAttemptState();
        FingerCaptureData fingerCaptureData = fingerCaptureState.build();
        Event event = new Event(
            EventType.CAPTURE,
            AnalyticsEventFactory.EventBuilder.createFingerCaptureEvent(Result.SUCCESS, CaptureError.NO_INFO, fingerCaptureData));
        AnalyticsHelper.logEvent(event);
    }

    @Override
    public void addCallbacks() {
        // Reads the finger location and the tracking box centre and size, then converts the centre
        // to a top-left corner. For example, xCenter 500 with fullWidth 200 gives left 400. A
        // fullWidth of 0 adds no box, but the empty list is still posted to the tracking listener.
        MSCEngine.p().h(270337, () -> {
            if (!isFinishedOrDestroyed()) {
                if (MSCEngine.p() == null) {
                    return;
                }
                int location = MSCEngine.p().e(197892);
                int xCenter = MSCEngine.p().e(204802);
                int yCenter = MSCEngine.p().e(204803);
                int fullWidth = MSCEngine.p().e(204804);
                int fullHeight = MSCEngine.p().e(204805);
                int thumbWidth = MSCEngine.p().e(198152);
                int thumbHeight = MSCEngine.p().e(198153);
                BiometricLocation location2;
                try {
                    // Location codes that getBiometricLocationFromMSC rejects with an exception
                    // fall back to FINGER_UNKNOWN.
                    location2 = BiometricLocation.getBiometricLocationFromMSC(location);
                } catch (Exception e) {
                    location2 = BiometricLocation.FINGER_UNKNOWN;
                }
                final List<MorphoBioTraking> trackings = new ArrayList<>();
                if (fullWidth != 0) {
                    final MorphoBioTraking tracking =
                        new MorphoBioTraking(
                            location2,
                            BiometricModality.FRICTION_RIDGE,
                            xCenter - (fullWidth / 2),
                            yCenter - (fullHeight / 2),
                            fullWidth,
                            fullHeight,
                            thumbWidth,
                            thumbHeight);
                    trackings.add(tracking);
                }

                if (bioCaptureTrackingListener != null) {
                // The listener field is read again inside the posted runnable because it can
                // change between posting and running. The local copy makes the null check and the
                // call use the same reference.
                androidHandler.post(()-> {
                    BioCaptureTrackingListener listener = bioCaptureTrackingListener;
                    if (listener != null) {
                        listener.onTracking(trackings);
                    }
                });
                }
            }
        });

        MSCEngine.p().h(270339, () -> {
            if (!isFinishedOrDestroyed()) {
                // Reads one segmented finger image with its quality and location and stores it as
                // a MorphoImage.
                final RTImage mscImage = MSCEngine.p().d(197894);

                if (mscImage == null) {
                    return;
                }
                final int imageQuality = MSCEngine.p().e(197895);
                final int location = MSCEngine.p().e(197892);
                BiometricLocation location2;
                try {
                    location2 = BiometricLocation.getBiometricLocationFromMSC(location);
                } catch (Exception e) {
                    location2 = BiometricLocation.FINGER_UNKNOWN;
                }
                final BiometricLocation location3 = location2;
                final ColorSpace colorSpace = ImageUtils.getColorSpace(mscImage.getColorSpace());
                Image img;

                try {
                    // RAWToRAW is tried first. If it throws, an image of the same size, stride and
                    // resolution is created and the raw bytes are set directly, which relies on
                    // createImage returning a MicImage.
                    img = ImageUtils.RAWToRAW(mscImage.getData().getData(), mscImage.getColorSpace(), mscImage.getWidth(),
                        mscImage.getHeight(), mscImage.getStride(), mscImage.getResolutionDPI());
                } catch (Exception e) {
                    img = ImageConversionUtils.createImage(colorSpace, mscImage.getWidth(),
                        mscImage.getHeight(), mscImage.getStride(), mscImage.getResolutionDPI());
                    ((MicImage) img).setBuffer(mscImage.getData().getData());
                }

                // A null image ends the lambda without adding anything to images.
                if (img == null) {
                    return;
                }

                final MorphoImage morphoImage =
                    new MorphoImage(location3, BiometricModality.FRICTION_RIDGE, img);
                morphoImage.setImageQuality(imageQuality);
                morphoImage.setSource(ImageSource.CAMERA);

                // The image goes both to the debug data collector and to the images list that the
                // end handler checks.
                dataCollector.saveImages(morphoImage);
                images.add(morphoImage);


                // Per-finger liveness is keyed by the location name at this point, before
                // ensureUniquenessLocation renames anything. For example, two FINGER_UNKNOWN
                // images share one key, and only the later one's score is kept.
                if (livenessEnabled()) {
                    int result = MSCEngine.p().e(204812);
                    String type = LivenessResult.Companion.fromCode(result).toAnalyticsStatus();
                    double score = MSCEngine.p().c(204815);
                    FingerLivenessInfo fingerLivenessInfo = new FingerLivenessInfo(score, type);
                    fingerCaptureState.livenessInfoMapping.put(morphoImage.getBiometricLocation().name(), fingerLivenessInfo);
                }
            }
        });

        // Liveness Event or/and capture ends
        MSCEngine.p().h(270341, () -> {
            // Posted so that the success or failure decision and all listener calls run on
            // androidHandler.
            androidHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishedOrDestroyed()) {

                            // capture done
                            durationCounter.stop();
                            fingerCaptureState.captureDuration = durationCounter.elapsedMillis();


                            // check Liveness
                            LivenessResult livenessStatus = LivenessResult.FAKE;
                            // With liveness disabled, the status stays FAKE and the score stays
                            // 0.0. livenessPassed ignores the status in that case, so FAKE does
                            // not block success.
                            double globalLivenessProbeValue = 0.0d;

                            if (livenessEnabled()) {

                                // The global status comes from parameter 204813 and the global
                                // score from 204816. Both are stored under the key "global".
                                livenessStatus =
                                    LivenessResult.Companion.fromCode(
                                        mscGetIntParameter(204813));
                                globalLivenessProbeValue =
                                    MSCEngine.p().c(204816);

                                FingerLivenessInfo fingerLivenessInfo =
                                    new FingerLivenessInfo(globalLivenessProbeValue, livenessStatus.toAnalyticsStatus());
                                fingerCaptureState.livenessInfoMapping.put("global", fingerLivenessInfo);
                            }

                            BioCaptureMode bioCaptureMode = ((FingerCaptureOptions) captureSettings).getBioCaptureMode();
                            // The images are saved asynchronously only when the debug option for
                            // saving captured images is enabled.
                            dataCollector.runIfReady(dataCollector.settings.getSaveCapturedImages() == DebugOption.ENABLED,
                                    new UrtDataCollector.SaveImagesAsync(dataCollector, images));

                            // Runs before either outcome so that the quality map is inside the
                            // builder when the success or failure event is built.
                            prepareSegmentationQualityAnalyticsData(images);


                            // Success needs at least one image, plus a LIVE status when liveness
                            // is enabled.
                            if (imagesNotEmpty() && livenessPassed(livenessStatus)) {
                                onFingersCaptured(new FingerCaptureResult(livenessStatus, globalLivenessProbeValue));
                            } else {

                                switch (bioCaptureMode) {
                                    // In the two hand-authentication modes, this handler does not
                                    // stop the capture, logs no event and notifies no listener.
                                    case FINGERPRINT_LEFT_HAND_AUTHENTICATION:
                                    case FINGERPRINT_RIGHT_HAND_AUTHENTICATION:
                                        //we don't want to stop and notify finger capture failing
                                        break;
                                    default: {
                                        // stop capture
                                        try {
                                            // stopCapture declares no MSCException: this lets the catch below compile
                                            if (false) {
                                                throw (MSCException) null;
                                            }
                                            stopCapture();
                                        } catch (final MSCException e) {
                                            e.printStackTrace();
                                        }

                                        captureState = CaptureState.FINISHED;

                                        // send the result to builder and on capture failed
                                        CaptureError error = CaptureError.CAPTURE_TIMEOUT;
                                        if (noImages()) {
                                            error = CaptureError.BAD_CAPTURE_FINGERS;
                                        } else if (imagesNotEmpty() && livenessEnabled() && livenessStatus != LivenessResult.LIVE) {
                                            error = CaptureError.LIVENESS_CHECK;
                                        }
                                        // The failure concerns no single finger, so the reported
                                        // location is FINGER_UNKNOWN.
                                        DefaultBiometricInfo biometricInfo = new DefaultBiometricInfo();
                                        biometricInfo.setBiometricLocation(BiometricLocation.FINGER_UNKNOWN);
                                        biometricInfo.setBiometricModality(BiometricModality.FRICTION_RIDGE);
                                        // The analytics event is logged before the listeners are
                                        // told about the failure.
                                        saveCaptureFailureEvent(error);
                                        notifier.notifyCaptureFailure(error, biometricInfo, new Bundle());
                                    }
                                }
                            }
                        }
                    }
                }
            );
        });

        // segmentation error
        MSCEngine.p().h(270340, () -> {
            // The segmentation handler reads location, image and quality. A null image is treated
            // as a hand-level failure, and a non-null one is still kept as a capture result.
            if (!isFinishedOrDestroyed()) {
                final int location = MSCEngine.p().e(197892);
                final RTImage mscImage = MSCEngine.p().d(197894);
                final int imageQuality = MSCEngine.p().e(197895);

                if (mscImage == null) {
                    // As in the end handler, the two hand-authentication modes produce no stop and
                    // no notification here.
                    BioCaptureMode bioCaptureMode = ((FingerCaptureOptions) captureSettings).getBioCaptureMode();
                    switch (bioCaptureMode) {
                        case FINGERPRINT_LEFT_HAND_AUTHENTICATION:
                        case FINGERPRINT_RIGHT_HAND_AUTHENTICATION:
                            //we don't want to notfiy SDK caller of error in this case
                            break;
                        default:
                            androidHandler.post(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // stop capture
                                        try {
                                            // stopCapture declares no MSCException: this lets the catch below compile
                                            if (false) {
                                                throw (MSCException) null;
                                            }
                                            stopCapture();
                                        } catch (final MSCException e) {
                                            e.printStackTrace();
                                        }
                                        BiometricLocation biometriLocation;
                                        try {
                                            biometriLocation = BiometricLocation.getBiometricLocationFromMSC(location);
                                        } catch (final Exception e) {
                                            // Unlike the image handler, an unknown code here falls
                                            // back to HAND_UNKNOWN.
                                            biometriLocation = BiometricLocation.HAND_UNKNOWN;
                                        }
                                        DefaultBiometricInfo biometricInfo = new DefaultBiometricInfo();
                                        biometricInfo.setBiometricLocation(biometriLocation);
                                        biometricInfo.setBiometricModality(BiometricModality.FRICTION_RIDGE);

                                        // This failure path notifies listeners but logs no
                                        // analytics event and does not set captureState.
                                        notifier.notifyCaptureFailure(CaptureError.BAD_CAPTURE_HAND, biometricInfo,
                                                new Bundle());
                                    }
                                }
                            );
                            break;
                    }
                } else {
                    // Converts the image the same way as the image handler. It is not passed to
                    // the data collector and gets no liveness entry, but it joins images and so
                    // counts toward success.
                    final ColorSpace colorSpace = ImageUtils.getColorSpace(mscImage.getColorSpace());
                    Image img;

                    try {
                        img = ImageUtils.RAWToRAW(mscImage.getData().getData(), mscImage.getColorSpace(), mscImage.getWidth(),
                            mscImage.getHeight(), mscImage.getStride(), mscImage.getResolutionDPI());
                    } catch (Exception e) {
                        img = ImageConversionUtils.createImage(colorSpace, mscImage.getWidth(),
                            mscImage.getHeight(), mscImage.getStride(), mscImage.getResolutionDPI());
                        ((MicImage) img).setBuffer(mscImage.getData().getData());
                    }

                    BiometricLocation biometriLocation2;

                    try {
                        biometriLocation2 = BiometricLocation.getBiometricLocationFromMSC(location);
                    } catch (final Exception e) {
                        // A HAND_UNKNOWN location is never reassigned later, because
                        // ensureUniquenessLocation only replaces FINGER_UNKNOWN.
                        biometriLocation2 = BiometricLocation.HAND_UNKNOWN;
                    }

                    MorphoImage morphoImage =
                        new MorphoImage(biometriLocation2, BiometricModality.FRICTION_RIDGE, img);
                    morphoImage.setImageQuality(imageQuality);
                    morphoImage.setSource(ImageSource.CAMERA);
                    images.add(morphoImage);
                }
            }
        });

        // Get the biometric authentication result
        MSCEngine.p().h(270342, () -> {
            // The success and failure authentication lambdas differ only in the status they attach
            // to the threshold read from parameter 197897.
            if (!isFinishedOrDestroyed()) {
                int threshold = MSCEngine.p().e(197897);
                IAuthenticationResult authenticationResult = new AuthenticationResult(threshold,
                        AuthenticationStatus.SUCCESS);
                androidHandler.post(()-> {
                    // The listener is checked when the runnable runs, not when it is posted, so a
                    // listener set in between still gets the result.
                    if (bioCaptureAuthenticationListener != null)
                        bioCaptureAuthenticationListener
                            .onAuthenticationResult(authenticationResult);
                });
            }
        });

        MSCEngine.p().h(270343, () -> {
            if (!isFinishedOrDestroyed()) {
                int threshold = MSCEngine.p().e(197897);
                IAuthenticationResult authenticationResult = new AuthenticationResult(threshold,
                        AuthenticationStatus.FAILURE);
                androidHandler.post(()-> {
                    if (bioCaptureAuthenticationListener != null)
                        bioCaptureAuthenticationListener
                        .onAuthenticationResult(authenticationResult);
                });
            }
        });

    }

    /**
     * The MSC finger capture has finished successfully.
     * The SDK will now use biometric location calculation.
     */
    private void onFingersCaptured(FingerCaptureResult fingerCaptureResult) {
        // Unknown locations are resolved first, so both the listeners and the later steps see
        // assigned fingers. Each listener receives the images list itself, which is cleared right
        // after the loop, so a listener that keeps the reference later sees it empty.
        ensureUniquenessLocation(images);
        saveCaptureSuccessEvent();
        for (FingerCaptureResultListener listener : notifier.listeners) {
            listener.onCaptureSuccess(images, fingerCaptureResult);
        }
        images.clear();
    }

    /**
     * Prepares the analytics data for image quality calculated by MSC.
     *
     * @param images List of Morpho Images
     */
    private void prepareSegmentationQualityAnalyticsData(List<MorphoImage> images) {
        // Keyed by location name, so an image sharing a name with an earlier one overwrites that
        // earlier quality value.
        for (final MorphoImage morphoImage : images) {
            fingerCaptureState.locationToQuality.put(morphoImage.getBiometricLocation().name(),
                morphoImage.getImageQuality());
        }
    }

    /**
     * Sets the matching threshold on the MSC's side.
     *
     * @param threshold threshold of fingerprint authentication
     */
    private void setThreshold(long threshold) {
        // The long threshold is narrowed to int, so values beyond Integer.MAX_VALUE wrap. For
        // example, 4294967296L becomes 0.
        mscSetInt32Parameter(197907, (int) threshold);
    }

    private boolean livenessEnabled() {
        // Reads captureSettings on every call and counts any mode other than NONE as enabled.
        return ((IFingerCaptureOptions) captureSettings).getLiveness() != FingerLiveness.NONE;
    }

    private boolean isAlive(final LivenessResult status) {
        return livenessEnabled() && status == LivenessResult.LIVE;
    }

    /**
     * Returns true when liveness is disabled, and otherwise only for LIVE.
     */
    private boolean livenessPassed(final LivenessResult status) {
        return !livenessEnabled() || isAlive(status);
    }

    /**
     * A null list counts as empty in both this check and noImages.
     */
    private boolean imagesNotEmpty() {
        return images != null && images.size() > 0;
    }

    private boolean noImages() {
        return images == null || images.size() == 0;
    }

    /**
     * Set match-on-host references in the format of buffers for host matching results
     *
     * @param biometricReference object containing a list of templates
     */
    private void setReferences(IBiometricReference biometricReference) {

        // A null reference or a null template list sends nothing to the engine.
        if (biometricReference != null && biometricReference.getTemplates() != null) {
            for (final IMorphoTemplate template : biometricReference.getTemplates()) {

                try {
                    // For each template, the buffer and its location are set before event 327685
                    // is triggered, so the event sees this template's values.
                    mscSetBufferParameter(204801, new RTBuffer(template.getBuffer(), template.getBuffer().length));
                    mscSetInt32Parameter(197892, BiometricLocation.getMSCBiometricLocation(
                            template.getBiometricLocation()));
                    mscTriggerEvent(327685);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * update capture attempts by attempt grouping logic and save new values
     */
    private void updateCaptureAttempts() {

        // Updates the attempt grouping first, then copies the session's group id and attempt
        // number into the analytics builder.
        updateAttemptState();

        fingerCaptureState.attemptGroupUuid = attemptsState.session.groupUuid;
        fingerCaptureState.attemptNumber = attemptsState.session.attemptNumber;

    }

    @Override
    public void onCaptureDelayedError(IBiometricInfo biometricInfo) {
        Bundle bundle = new Bundle();
        // The delay end is passed as text under the key "delayedUntil".
        bundle.putString("delayedUntil", delayedUntil.toString());
        notifier.notifyCaptureFailure(CaptureError.CAPTURE_DELAYED, biometricInfo, bundle);
    }

    @Override
    public void onCaptureTimeout(IBiometricInfo biometricInfo) {
        notifier.notifyCaptureFailure(CaptureError.CAPTURE_TIMEOUT, biometricInfo, new Bundle());
    }

    @Override
    public void startCapture() {
        super.startCapture();
    }

    @Override
    public void setFingerCaptureResultListener(FingerCaptureResultListener listener) {
        // Listeners are appended without a duplicate check, so adding the same listener twice
        // makes it receive each result twice.
        notifier.listeners.add(listener);
    }

    @Override
    public void setAuthenthicationListener(BioCaptureAuthenticationListener listener) {
        // Only one authentication listener is held, and a new one replaces the old.
        this.bioCaptureAuthenticationListener = listener;
    }



    /**
     * Gives each FINGER_UNKNOWN image a finger location not used by any image, taken in the fixed
     * order: left index, little, middle, ring, then the right-hand ones; thumbs are not
     * candidates. For example, images [LEFT_INDEX, UNKNOWN, UNKNOWN] become [LEFT_INDEX,
     * LEFT_LITTLE, LEFT_MIDDLE]. Once the eight candidates run out, the remaining unknown images
     * keep FINGER_UNKNOWN, and known locations are never changed, even when duplicated.
     */
    public void ensureUniquenessLocation(List<MorphoImage> morphoImages) {
        List<BiometricLocation> unknowedLocations = new ArrayList<>();
        List<BiometricLocation> usedLocations = new ArrayList<>();
        List<BiometricLocation> allLocations = new ArrayList<>();
        allLocations.add(BiometricLocation.FINGER_LEFT_INDEX);
        allLocations.add(BiometricLocation.FINGER_LEFT_LITTLE);
        allLocations.add(BiometricLocation.FINGER_LEFT_MIDDLE);
        allLocations.add(BiometricLocation.FINGER_LEFT_RING);
        allLocations.add(BiometricLocation.FINGER_RIGHT_INDEX);
        allLocations.add(BiometricLocation.FINGER_RIGHT_LITTLE);
        allLocations.add(BiometricLocation.FINGER_RIGHT_MIDDLE);
        allLocations.add(BiometricLocation.FINGER_RIGHT_RING);

        for (MorphoImage morphoImage : morphoImages) {
            usedLocations.add(morphoImage.getBiometricLocation());
        }
        for (BiometricLocation biometricLocation : allLocations) {
            if (!usedLocations.contains(biometricLocation))
                unknowedLocations.add(biometricLocation);
        }

        for (MorphoImage m : morphoImages) {
            // Taking index 0 and then removing it hands out the candidates in list order, with no
            // location given twice.
            if (m.getBiometricLocation() == BiometricLocation.FINGER_UNKNOWN && unknowedLocations.size() > 0) {
                m.setBiometricLocation(unknowedLocations.get(0));
                unknowedLocations.remove(0);
            }
        }
    }

}
