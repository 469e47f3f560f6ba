/*
 * Holds the document capture settings on top of the shared capture settings and exposes them
 * through the document options interface. The no-argument constructor fills a default profile,
 * setters replace single values, and plain getters read them back. setMinDPI is the only setter
 * that checks its input. hashCode combines the capture mode, the single-shot flag, the acquisition
 * mode and the timeout from the base settings.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data;

import com.dramevik.plugin.core.features.configuration.document.DocumentCaptureMode;
import com.dramevik.plugin.core.features.configuration.document.DocumentCaptureModeConfiguration;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureSettings;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.ICaptureSettings;

import java.util.Objects;

public class DocumentCaptureOptions extends CaptureSettings implements IDocumentCaptureOptions {
    /**
     * Backs the single-shoot toggles; it starts false, and only enableSingleShootCapture sets it
     * true.
     */
    public boolean stillShootEnable = false;

    public DocumentCaptureMode captureMode;

    public OCR ocr;

    public Rectification rectification;

    /**
     * No constructor sets this, so it stays null until setCameraFocusArea is called.
     */
    public CameraFocusArea cameraFocusArea;

    public AcquisitionMode acquisitionMode;

    public int minDPI;

    public DocumentCaptureOptions() {
        captureMode = DocumentCaptureMode.READ_MRZ_DOCUMENT_IMAGE_STILL_MEDIUM;
        ocr = OCR.ENABLE;
        rectification = Rectification.ENABLE;
        acquisitionMode = AcquisitionMode.ACQUISITION_LOW_SPEED_HIGH_QUALITY;
        minDPI = 360;
    }

    /**
     * Only the base settings come from copyFrom; capture mode, OCR, rectification, focus area and
     * acquisition mode stay null, and minDPI stays 0.
     */
    public DocumentCaptureOptions(ICaptureSettings copyFrom) {
        super(copyFrom);
    }

    @Override
    public void disableSingleShootCapture() {
        stillShootEnable = false;
    }

    @Override
    public void enableSingleShootCapture() {
        stillShootEnable = true;
    }

    @Override
    public boolean isSingleShootCaptureEnabled() {
        return stillShootEnable;
    }

    @Override
    public DocumentCaptureMode getDocumentCaptureMode() {
        return captureMode;
    }


    @Override
    public void setDocumentCaptureMode(DocumentCaptureModeConfiguration configuration) {
        // The configuration decides the mode; a null configuration throws NullPointerException
        // here.
        this.captureMode = configuration.provideCaptureMode();
    }

    public Rectification getRectification() {
        return rectification;
    }

    @Override
    public void setRectification(Rectification rectification) {
        this.rectification = rectification;
    }

    @Override
    public AcquisitionMode getDocumentAcquisitionMode() {
        return this.acquisitionMode;
    }

    public CameraFocusArea getCameraFocusArea() {
        return this.cameraFocusArea;
    }

    @Override
    public void setCameraFocusArea(CameraFocusArea cameraFocusArea) {
        this.cameraFocusArea = cameraFocusArea;
    }

    @Override
    public void setAcquisitionMode(AcquisitionMode acquisitionMode) {
        this.acquisitionMode = acquisitionMode;
    }

    @Override
    public void setMinDPI(int minDpi) {
        // Accepts 1 to 400 inclusive; 0 or 401 throws and leaves the previous value in place.
        if (minDpi <= 0 || minDpi > 400) {
            throw new IllegalArgumentException(
                    String.format("Invalid dpi value. It must be between %s and %s", 1, 400));
        }
        this.minDPI = minDpi;
    }

    public int getMinDPI() {
        return minDPI;
    }

    @Override
    public void setOCR(OCR ocr) {
        this.ocr = ocr;
    }

    public OCR getOcr() {
        return ocr;
    }

    @Override
    public int hashCode() {
        // Summing makes the order of the terms irrelevant, and Objects.hashCode gives 0 for a null
        // field. OCR, rectification, focus area and minDPI never change the result.
        int result = 0;
        result += Objects.hashCode(getDocumentCaptureMode());
        result += Objects.hashCode(isSingleShootCaptureEnabled());
        result += Objects.hashCode(getDocumentAcquisitionMode());
        result += Objects.hashCode(getCaptureTimeout());
        return result;
    }
}
