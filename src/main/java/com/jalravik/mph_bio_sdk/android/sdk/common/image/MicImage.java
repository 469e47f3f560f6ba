/*
 * Adapts an image from the morpho.rt.imageconvert library to the Image interface by forwarding
 * each accessor to the wrapped object, converting only the color space through
 * ImageConversionUtils.
 */
package com.jalravik.mph_bio_sdk.android.sdk.common.image;

import androidx.annotation.NonNull;

import sdk.internal.image.conversion.util.ImageConversionUtils;

public final class MicImage implements Image {

  /**
   * Holds the reference passed to the constructor, so callers sharing that object see every change
   * made here.
   */
  public final morpho.rt.imageconvert.Image image;

  public MicImage(@NonNull morpho.rt.imageconvert.Image image) {
    this.image = image;
  }

  @NonNull @Override public final ColorSpace colorSpace() {
    return ImageConversionUtils.toColorSpace(image.getColorSpace());
  }

  @NonNull @Override public final byte[] getBuffer() {
    return image.getBuffer();
  }

  @Override public final int height() {
    return image.getHeight();
  }

  /**
   * Returns the same object as the public image field.
   */
  @NonNull public final morpho.rt.imageconvert.Image micImage() {
    return this.image;
  }

  @Override public final float resolutionDPI() {
    return image.getResolutionDPI();
  }

  /**
   * Writes through to the wrapped image rather than keeping a separate buffer.
   */
  @Override public final void setBuffer(@NonNull byte[] value) {
    image.setBuffer(value);
  }

  @Override public final int stride() {
    return image.getStride();
  }

  @Override public final int width() {
    return image.getWidth();
  }
}
