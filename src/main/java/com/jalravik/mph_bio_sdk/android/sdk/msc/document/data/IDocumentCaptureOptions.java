package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data;

import com.dramevik.plugin.core.features.configuration.document.DocumentCaptureMode;
import com.dramevik.plugin.core.features.configuration.document.DocumentCaptureModeConfiguration;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.ICaptureSettings;

/**
 * Document capture options interface
 */
public interface IDocumentCaptureOptions extends ICaptureSettings {

    /**
     * Disables the single shoot capture, so recording does not stop with the first document
     * captured.
     */
    void disableSingleShootCapture();

    /**
     * If this option is enabled, records will interrupt with the first document captured.
     */
    void enableSingleShootCapture();

    /**
     * Gets single shoot capture option
     *
     * @return {@code true}, if enabled. Otherwise - {@code false}
     */
    boolean isSingleShootCaptureEnabled();

    /**
     * Gets document acquisition mode.
     *
     * @return the document acquisition mode
     */
    AcquisitionMode getDocumentAcquisitionMode();

    /**
     * Gets document capture mode.
     *
     * @return the document capture mode
     */
    DocumentCaptureMode getDocumentCaptureMode();

    /**
     * Sets document capture mode.
     *
     * @param configuration configuration providing the capture mode
     */
    void setDocumentCaptureMode(DocumentCaptureModeConfiguration configuration);

    /**
     * Sets rectification. The image is aligned. The background is eliminated during the
     * acquisition. By default, the rectification is activated.
     *
     * @param rectification rectification enable / disable
     */
    void setRectification(Rectification rectification);

    /**
     * Sets document acquisition mode.
     *
     * @param acquisitionMode acquisition mode
     */
    void setAcquisitionMode(AcquisitionMode acquisitionMode);

    /**
     * Sets camera focus area.
     *
     * @param cameraFocusArea camera focus area
     */
    void setCameraFocusArea(CameraFocusArea cameraFocusArea);

    /**
     * Sets the minimum dpi value allowed for a document image in order to be considered as a valid
     * image in OCR.
     *
     * @param minDpi the min dpi
     */
    void setMinDPI(int minDpi);

    /**
     * Sets OCR. When active, the image OCR of documents is extracted. If not necessary, deactivate
     * this function reduces the processing time of the document. By default, the extraction of
     * datapage part is activated.
     *
     * @param ocr OCR enable / disable
     */
    void setOCR(OCR ocr);

}
