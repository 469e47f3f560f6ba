package com.jalravik.mph_bio_sdk.android.sdk.msc.data.cr2d.error;

/**
 * Thrown when the illumination colours are asked to be shown before the engine has prepared them.
 * Written from its callers (FaceCaptureHandler, IFaceCaptureHandler).
 */
public class IlluminationNotReadyException extends Exception {
    public IlluminationNotReadyException() {
        super("Illumination is not ready to be displayed");
    }
}
