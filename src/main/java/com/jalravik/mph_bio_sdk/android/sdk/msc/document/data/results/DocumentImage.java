package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.results;

import com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace;
import com.jalravik.mph_bio_sdk.android.sdk.common.image.Image;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.MorphoImage;

/**
 * An image of a captured document. Written from its callers (ImageUtils.toDocumentImage,
 * DocumentCaptureHandler), on the image model of MorphoImage.
 */
public class DocumentImage extends MorphoImage {
    public DocumentImage(Image image) {
        super(BiometricLocation.UNKNOWN, BiometricModality.UNKNOWN, image);
    }

    public DocumentImage(byte[] buffer, int stride, int width, int height, ColorSpace colorSpace, float resolution) {
        super(BiometricLocation.UNKNOWN, BiometricModality.UNKNOWN, buffer, stride, width, height, colorSpace, resolution);
    }
}
