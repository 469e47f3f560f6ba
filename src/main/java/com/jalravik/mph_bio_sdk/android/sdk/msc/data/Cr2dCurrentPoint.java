package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

/**
 * The current point of the CR2D challenge (where the face points). Written from its callers
 * (FaceCaptureHandler, CaptureCr2dUpdater).
 */
public class Cr2dCurrentPoint extends Cr2dPoint {
    public Cr2dCurrentPoint(int x, int y, boolean show) {
        this.x = x;
        this.y = y;
        this.show = show;
    }

    @Override
    public String toString() {
        return String.format("Cr2dCurrentPoint{x: %s, y: %s, show: %s}", x, y, show);
    }
}
