/*
 * Stores a biometric image as a raw pixel buffer plus stride, width, height, color space and
 * resolution, and exposes it through IImage. Three constructors fill these fields: from a common
 * Image, from an encoded byte array converted to a raw image, or from the raw values directly.
 * Every constructor sets the source to UNKNOWN; quality stays -1 and the label null until their
 * setters run. getJPEGImage and getImage build new output from the current fields on each call.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.data.results;

import com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace;
import com.jalravik.mph_bio_sdk.android.sdk.common.image.Image;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;
import com.jalravik.mph_bio_sdk.android.sdk.utils.image.ImageUtils;

import unnamed.DefaultBiometricInfo;

public class MorphoImage extends DefaultBiometricInfo implements IImage {

    public static final String TAG = MorphoImage.class.getSimpleName();

    public byte[] buffer;
    /**
     * No constructor changes this -1; only setImageQuality does.
     */
    public int imageQuality = -1;
    public String labelName = null;
    public int stride = 0;
    public long width = 0;
    public long height = 0;
    public ImageSource imageSource = null;
    public ColorSpace colorSpace = ColorSpace.Y8;
    public float resolution = 0;

    /**
     * These private setters are called only by the constructors; the public fields can still be
     * written directly.
     */
    private void setStride(int stride) {
        this.stride = stride;
    }

    private void setWidth(long width) {
        this.width = width;
    }

    private void setHeight(long height) {
        this.height = height;
    }

    private void setBuffer(byte[] buffer) {
        this.buffer = buffer;
    }

    private void setColorSpace(ColorSpace colorSpace) {
        this.colorSpace = colorSpace;
    }

    private void setResolution(float resolution) {
        this.resolution = resolution;
    }


    public MorphoImage(BiometricLocation biometricLocation, BiometricModality biometricModality, Image image) {

        super(biometricLocation, biometricModality);
        setBuffer(image.getBuffer());
        setStride(image.stride());
        setWidth(image.width());
        setHeight(image.height());
        setColorSpace(image.colorSpace());
        setResolution(image.resolutionDPI());
        this.imageQuality = -1;
        this.imageSource = ImageSource.UNKNOWN;
    }

    /**
     * Decodes an encoded image of unknown format into a raw image through ImageUtils. A converter
     * exception is printed and treated like a null result, so both cases end in
     * IllegalArgumentException.
     */
    public MorphoImage(BiometricLocation biometricLocation, BiometricModality biometricModality, byte[] imageBuffer) {

        super(biometricLocation, biometricModality);

        Image rtImage = null;

        try {
            rtImage = ImageUtils.convertUnknownToRTRAW(imageBuffer);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (rtImage != null) {
            setStride(rtImage.stride());
            setBuffer(rtImage.getBuffer());
            setWidth(rtImage.width());
            setHeight(rtImage.height());
            // The converted image is recorded as Y8 whatever format the input bytes had.
            setColorSpace(ColorSpace.Y8);
            setResolution(rtImage.resolutionDPI());
            // imageQuality keeps its field default of -1 in this constructor.
            this.imageSource = ImageSource.UNKNOWN;
        } else {
            setBuffer(null);
            throw new IllegalArgumentException("MorphoLiteImage: ImageUtils.convertUnknownToRTRAW error");
        }
    }

    /**
     * Takes the raw values as given; width and height widen from int to long.
     */
    public MorphoImage(BiometricLocation biometricLocation, BiometricModality biometricModality, byte[] buffer, int stride, int width, int height, ColorSpace colorSpace, float resolution) {

        super(biometricLocation, biometricModality);
        setBuffer(buffer);
        setStride(stride);
        setWidth(width);
        setHeight(height);
        setColorSpace(colorSpace);
        setResolution(resolution);
        this.imageQuality = -1;
        this.imageSource = ImageSource.UNKNOWN;
    }

    @Override
    public byte[] getBuffer() {
        return buffer;
    }

    @Override
    public ColorSpace getColorSpace() {
        return colorSpace;
    }

    @Override
    public byte[] getJPEGImage() {
        // Encodes a new JPEG from the stored raw fields on every call; nothing is cached.
        return ImageUtils.convertRAWToJPEG(colorSpace, getWidth(), getHeight(), getStride(), getResolution(), getBuffer());
    }

    @Override
    public float getResolution() {
        return resolution;
    }

    @Override
    public long getHeight() {
        return height;
    }

    @Override
    public com.jalravik.rt.MorphoLite.Image getImage() {
        // Builds a new MorphoLite image with the HL_Mono color space and the stored width, height
        // and resolution, then gives it this object's buffer.
        com.jalravik.rt.MorphoLite.Image rtImage = new com.jalravik.rt.MorphoLite.Image(com.jalravik.rt.MorphoLite.Image.HLColorSpace.HL_Mono, width, height, resolution);
        rtImage.setBuffer(this.buffer);
        return rtImage;
    }

    @Override
    public int getStride() {
        return stride;
    }

    @Override
    public long getWidth() {
        return width;
    }

    @Override
    public String getLabel() {
        return labelName;
    }

    public void setLabel(String labelName) { this.labelName = labelName; }

    @Override
    public int getImageQuality() {
        return imageQuality;
    }

    @Override
    public void setImageQuality(int imageQuality) {
        this.imageQuality = imageQuality;
    }

    @Override
    public ImageSource getSource() {
        return imageSource;
    }

    @Override
    public void setSource(ImageSource imageSource) {
        this.imageSource = imageSource;
    }
}
