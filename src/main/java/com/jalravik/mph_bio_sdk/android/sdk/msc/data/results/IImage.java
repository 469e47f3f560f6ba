/*
 * Serializable read access to a biometric image's raw pixels, geometry, color space and
 * resolution, with JPEG and MorphoLite conversions and settable quality and source.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.data.results;

import com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace;
import com.jalravik.rt.MorphoLite.Image;

import java.io.Serializable;

public interface IImage extends Serializable {
    byte[] getBuffer();

    ColorSpace getColorSpace();

    long getHeight();

    Image getImage();

    byte[] getJPEGImage();

    int getStride();

    long getWidth();

    float getResolution();

    int getImageQuality();

    void setImageQuality(int imageQuality);

    String getLabel();

    ImageSource getSource();

    void setSource(ImageSource imageSource);
}
