/*
 * Face capture result: a MorphoImage that also carries a liveness status and the Metadata that can
 * be encrypted for a set of certificates. Both constructors end in the raw-buffer one, which
 * stores the metadata and starts the liveness status at FAKE.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.data.results;

import com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace;
import com.jalravik.mph_bio_sdk.android.sdk.common.image.Image;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;

import com.jalravik.mph_bio_sdk.android.sdk.liveness.LivenessStatus;

public final class FaceImage extends MorphoImage {
    public LivenessStatus livenessResult;
    public final Metadata metadata;

    public final LivenessStatus getLivenessResult() {
        return this.livenessResult;
    }

    public final void setLivenessResult(LivenessStatus livenessStatus) {
        this.livenessResult = livenessStatus;
    }

    public final Metadata getMetadata() {
        return this.metadata;
    }

    public FaceImage(BiometricLocation biometricLocation, BiometricModality biometricModality, byte[] buffer, int stride, int width, int height, ColorSpace colorSpace, float resolution, Metadata metadata) {
        super(biometricLocation, biometricModality, buffer, stride, width, height, colorSpace, resolution);
        this.metadata = metadata;
        // Liveness stays FAKE until setLivenessResult stores a different status.
        this.livenessResult = LivenessStatus.FAKE;
    }

    /**
     * Unpacks the Image's buffer, stride, width, height, color space and DPI into the raw-buffer
     * constructor.
     */
    public FaceImage(BiometricLocation biometricLocation, BiometricModality biometricModality, Image image, Metadata metadata) {
        this(biometricLocation, biometricModality, image.getBuffer(),
                image.stride(), image.width(), image.height(), image.colorSpace(),
                image.resolutionDPI(), metadata);
    }
}
