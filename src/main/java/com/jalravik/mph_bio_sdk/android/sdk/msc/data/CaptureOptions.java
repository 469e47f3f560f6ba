package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

/**
 * Holder of ICaptureOptions, base of Face- and FingerCaptureOptions. Written from its subclasses'
 * use (super(options), get/setBioCaptureMode).
 */
public class CaptureOptions extends CaptureSettings implements ICaptureOptions {
    public BioCaptureMode bioCaptureMode;

    public CaptureOptions() {
    }

    public CaptureOptions(ICaptureOptions copyFrom) {
        super(copyFrom);
        this.bioCaptureMode = copyFrom.getBioCaptureMode();
    }

    @Override
    public BioCaptureMode getBioCaptureMode() {
        return bioCaptureMode;
    }

    @Override
    public void setBioCaptureMode(BioCaptureMode bioCaptureMode) {
        this.bioCaptureMode = bioCaptureMode;
    }
}
