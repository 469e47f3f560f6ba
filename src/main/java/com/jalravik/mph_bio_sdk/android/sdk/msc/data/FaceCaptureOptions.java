/*
 * Holds face capture settings and keeps the capture mode and liveness security level in step with
 * the chosen face liveness. The liveness and CR2D constructors first set the no-arg defaults, then
 * a private configure step picks the mode and level. The copy constructor takes every value
 * straight from another IFaceCaptureOptions, mode and level included, and does not reconfigure.
 * After construction the setters change single values and nothing re-derives the mode or level.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

import com.jalravik.mph_bio_sdk.android.sdk.msc.IFaceCaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.cr2d.OnIlluminationPreparedListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLiveness;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLivenessSecurityLevel;

import java.util.Objects;

/**
 * SDK's option class for face MSC capture
 */

public final class FaceCaptureOptions extends CaptureOptions implements IFaceCaptureOptions {

    public static final Companion Companion = new Companion((byte) 0);
    /**
     * Sentinel the non-copy constructors store in seed; it is not final, so they read whatever
     * value it holds when they run.
     */
    public static int SEED_UNSET = -1;

    public FaceLiveness faceLiveness;
    public FaceLivenessSecurityLevel securityLevel;
    public boolean illuminationEnabled;
    public OnIlluminationPreparedListener illuminationReadyToDisplayListener;
    /**
     * Set to 1500 by every constructor except the copy constructor, which takes the source's
     * value.
     */
    public int challengeInterDelay;
    /**
     * Instance constant passed as the point count to the default Cr2dConfigurationPath; instance
     * initializers run before constructor bodies, so it is already 2 there.
     */
    public final int CR2D_POINTS_NUMBER = 2;
    public Cr2dConfiguration cr2dConfiguration;
    public int seed;

    /**
     * Instantiate MSC options with face liveness specified.
     */
    public FaceCaptureOptions(FaceLiveness faceLivenessMode) {
        this.challengeInterDelay = 1500;
        this.cr2dConfiguration = new Cr2dConfigurationPath(CR2D_POINTS_NUMBER);
        this.seed = SEED_UNSET;
        this.securityLevel = FaceLivenessSecurityLevel.HIGH;
        faceLiveness = faceLivenessMode;
        // Runs after the defaults above, so its security level wins: NO_LIVENESS, MEDIUM and
        // PASSIVE give VERY_HIGH, HIGH keeps HIGH.
        configureOptions();
    }

    /**
     * Instantiate MSC options with CR2D settings specified.
     *
     * @param cr2dConfiguration CR2D settings
     */
    public FaceCaptureOptions(Cr2dConfiguration cr2dConfiguration) {
        // Defaults come from the no-arg constructor. The CR2D capture mode is set to match HIGH
        // liveness.
        this();
        faceLiveness = FaceLiveness.HIGH;
        configureCr2dMode();
        this.cr2dConfiguration = cr2dConfiguration;
    }

    /**
     * configureOptions is not called, so a capture mode or level that disagrees with the copied
     * liveness is kept as is. No default path configuration is created, so a null CR2D
     * configuration from the source stays null.
     */
    public FaceCaptureOptions(IFaceCaptureOptions faceCaptureOptions) {
        super(faceCaptureOptions);
        challengeInterDelay = faceCaptureOptions.getChallengeInterDelay();
        Cr2dConfiguration cr2dConfiguration2 = faceCaptureOptions.getCr2dConfiguration();
        cr2dConfiguration = cr2dConfiguration2;
        seed = faceCaptureOptions.getSeed();
        setBioCaptureMode(faceCaptureOptions.getBioCaptureMode());
        illuminationEnabled = faceCaptureOptions.isIlluminationEnabled();
        illuminationReadyToDisplayListener = faceCaptureOptions.getIlluminationReadyToDisplayListener();
        faceLiveness = faceCaptureOptions.getLiveness();
        FaceLivenessSecurityLevel faceLivenessSecurityLevel = faceCaptureOptions.getFaceLivenessSecurityLevel();
        securityLevel = faceLivenessSecurityLevel;
    }

    public FaceCaptureOptions() {
        this.challengeInterDelay = 1500;
        this.cr2dConfiguration = new Cr2dConfigurationPath(CR2D_POINTS_NUMBER);
        this.seed = SEED_UNSET;
        this.securityLevel = FaceLivenessSecurityLevel.HIGH;
    }


    private final void configureDefaultMode() {
        setBioCaptureMode(BioCaptureMode.TRACK_FACE_DEFAULT);
        securityLevel = FaceLivenessSecurityLevel.VERY_HIGH;
    }

    private final void configureOptions() {
        // A null liveness skips the switch, which would throw on a null enum, and leaves the HIGH
        // default level and the inherited capture mode.
        if (faceLiveness == null) {
            return;
        }
        // NO_LIVENESS gives TRACK_FACE_DEFAULT, MEDIUM and PASSIVE give TRACK_FACE_LIVENESS_HIGH,
        // and HIGH gives TRACK_FACE_CR2D_HIGH; for example PASSIVE ends with
        // TRACK_FACE_LIVENESS_HIGH and VERY_HIGH.
        switch (faceLiveness) {
            case NO_LIVENESS:
                configureDefaultMode();
                break;
            case MEDIUM:
            case PASSIVE:
                configureSlamMode();
                break;
            case HIGH:
                configureCr2dMode();
                break;
        }
    }

    private final void configureSlamMode() {
        setBioCaptureMode(BioCaptureMode.TRACK_FACE_LIVENESS_HIGH);
        securityLevel = FaceLivenessSecurityLevel.VERY_HIGH;
    }

    private final void configureCr2dMode() {
        setBioCaptureMode(BioCaptureMode.TRACK_FACE_CR2D_HIGH);
        securityLevel = FaceLivenessSecurityLevel.HIGH;
    }

    @Override
    public final FaceLiveness getLiveness() {
        return faceLiveness;
    }

    @Override
    public final FaceLivenessSecurityLevel getFaceLivenessSecurityLevel() {
        return securityLevel;
    }

    @Override
    public final void setFaceLivenessSecurityLevel(FaceLivenessSecurityLevel securityLevel) {
        // Replaces the level chosen at construction and leaves the capture mode unchanged.
        this.securityLevel = securityLevel;
    }

    @Override
    public final boolean isIlluminationEnabled() {
        return illuminationEnabled;
    }

    @Override
    public final void illuminationEnabled(OnIlluminationPreparedListener onIlluminationPreparedListener) {
        // Stores the listener and raises the flag; illuminationDisabled only clears the flag, so
        // the last listener stays readable through the getter.
        illuminationReadyToDisplayListener = onIlluminationPreparedListener;
        illuminationEnabled = true;
    }

    @Override
    public final void illuminationDisabled() {
        illuminationEnabled = false;
    }

    @Override
    public final OnIlluminationPreparedListener getIlluminationReadyToDisplayListener() {
        return illuminationReadyToDisplayListener;
    }

    @Override
    public final int getChallengeInterDelay() {
        return challengeInterDelay;
    }

    @Override
    public final void setChallengeInterDelay(int challengeInterDelay) {
        this.challengeInterDelay = challengeInterDelay;
    }

    @Override
    public final Cr2dConfiguration getCr2dConfiguration() {
        return cr2dConfiguration;
    }

    @Override
    public final int getSeed() {
        return this.seed;
    }

    @Override
    public final void setSeed(int seed) {
        this.seed = seed;
    }

    @Override
    public final int hashCode() {
        int result = 0;
        // The part hashes are added, so their order does not matter; liveness, security level,
        // seed, delay and the listener are left out.
        result += Objects.hashCode(getBioCaptureMode());
        result += Objects.hashCode(Boolean.valueOf(illuminationEnabled));
        result += Objects.hashCode(getCaptureTimeout());

        // Needs a non-null CR2D configuration, otherwise the two calls below throw a
        // NullPointerException.
        Cr2dConfiguration cr2dConfig = cr2dConfiguration;
        result += Objects.hashCode(cr2dConfig.getMode());
        result += Objects.hashCode(cr2dConfig.getPathCount());

        return result;
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * The byte argument is ignored; the call just runs the no-arg constructor.
         */
        public Companion(byte b) {
            this();
        }
    }

}
