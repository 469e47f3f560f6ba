package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

/**
 * A point of the CR2D challenge on the preview: its position and whether it is shown. Written
 * from its subclasses (Cr2dTargetPoint, Cr2dCurrentPoint) and callers (FaceCaptureHandler).
 */
public abstract class Cr2dPoint {
    public int x;
    public int y;
    public boolean show;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public boolean shouldDisplay() {
        return show;
    }
}
