package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

import java.io.Serializable;

/**
 * How the CR2D (challenge-response) face liveness moves its target: the mode and the number of
 * paths, or for a fixed target its normalised position. Written from its callers (FaceCaptureOptions:
 * getMode, getPathCount; FaceCaptureHandler: getTargetFixedNormalizedX/Y).
 */
public abstract class Cr2dConfiguration implements Serializable {
    public final Cr2dMode mode;
    public final int pathCount;
    public int targetFixedNormalizedX;
    public int targetFixedNormalizedY;

    public Cr2dConfiguration(Cr2dMode mode, int pathCount) {
        this.mode = mode;
        this.pathCount = pathCount;
    }

    public int getTargetFixedNormalizedX() {
        return targetFixedNormalizedX;
    }

    public int getTargetFixedNormalizedY() {
        return targetFixedNormalizedY;
    }

    public Cr2dMode getMode() {
        return mode;
    }

    public int getPathCount() {
        return pathCount;
    }
}
