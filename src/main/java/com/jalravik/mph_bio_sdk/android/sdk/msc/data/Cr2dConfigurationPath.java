package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

/**
 * CR2D along a path of pathCount points (FaceCaptureOptions: new Cr2dConfigurationPath(2)).
 * Written from its callers.
 */
public class Cr2dConfigurationPath extends Cr2dConfiguration {
    public Cr2dConfigurationPath(int pathCount) {
        super(Cr2dMode.MSC_FACE_CR2D_MODE_PATH, pathCount);
    }
}
