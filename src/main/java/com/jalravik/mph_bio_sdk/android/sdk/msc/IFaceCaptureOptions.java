/*
 * Face capture options layered on the shared capture options: a liveness level and its security
 * level, illumination switched on with a listener or off, a delay between challenges, a CR2D
 * configuration and a seed.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dConfiguration;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.ICaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.cr2d.OnIlluminationPreparedListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLiveness;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLivenessSecurityLevel;

/**
 * Options of a face capture. Written from its implementer (FaceCaptureOptions).
 */
public interface IFaceCaptureOptions extends ICaptureOptions {
    /**
     * Liveness can only be read here, while its security level can also be set.
     */
    FaceLiveness getLiveness();

    FaceLivenessSecurityLevel getFaceLivenessSecurityLevel();

    void setFaceLivenessSecurityLevel(FaceLivenessSecurityLevel securityLevel);

    boolean isIlluminationEnabled();

    /**
     * Illumination is switched on by passing a listener and off through illuminationDisabled, and
     * isIlluminationEnabled reports which of the two calls took effect.
     */
    void illuminationEnabled(OnIlluminationPreparedListener onIlluminationPreparedListener);

    void illuminationDisabled();

    OnIlluminationPreparedListener getIlluminationReadyToDisplayListener();

    int getChallengeInterDelay();

    void setChallengeInterDelay(int challengeInterDelay);

    Cr2dConfiguration getCr2dConfiguration();

    int getSeed();

    void setSeed(int seed);
}
