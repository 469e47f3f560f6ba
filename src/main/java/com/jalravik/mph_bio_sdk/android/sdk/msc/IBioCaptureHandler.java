package com.jalravik.mph_bio_sdk.android.sdk.msc;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.ICaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.BioCaptureCR2DListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.BioCaptureFeedbackListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.BioCaptureTrackingListener;

/**
 * A face or finger capture handler (BioSdk.createBioCaptureHandler). Written from its callers and
 * implementer (BioCaptureHandler extends BaseCaptureHandler, an ICaptureHandler).
 */
public interface IBioCaptureHandler extends ICaptureHandler {
    ICaptureOptions getCaptureOptions();

    void setBioCaptureCR2DListener(BioCaptureCR2DListener listener);

    void setBioCaptureFeedbackListener(BioCaptureFeedbackListener listener);

    void setBioTrackingListener(BioCaptureTrackingListener listener);
}
