package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data;

import java.io.Serializable;

/**
 * The area of the preview the camera focuses on (x, y, width, height). Written from its callers
 * (IDocumentCaptureOptions.setCameraFocusArea).
 */
public class CameraFocusArea implements Serializable {
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    public CameraFocusArea(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
