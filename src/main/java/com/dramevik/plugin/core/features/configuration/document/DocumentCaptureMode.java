/*
 * Lists the document capture modes: MRZ reading, QR and PDF417 barcode reading, and document image
 * capture at ID and A4 sizes, some combined with MRZ or barcode reading.
 */
package com.dramevik.plugin.core.features.configuration.document;

public enum DocumentCaptureMode {
    READ_MRZ,
    READ_MRZ_DOCUMENT_IMAGE_STILL_MEDIUM,
    READ_MRZ_DOCUMENT_IMAGE_MEDIUM,
    QR_CODE,
    QR_CODE_PDF_417,
    QR_CODE_PDF_417_STILL,
    CAPTURE_DOCUMENT_IMAGE_VERY_LOW_ID,
    CAPTURE_DOCUMENT_IMAGE_VERY_LOW_ID1,
    CAPTURE_DOCUMENT_IMAGE_BARCODE_VERY_LOW_ID1,
    CAPTURE_DOCUMENT_IMAGE_VERY_LOW_A4,
    CAPTURE_DOCUMENT_IMAGE_MRZ_MEDIUM_VERYLOW_ID,
    CAPTURE_DOCUMENT_IMAGE_MRZ_MEDIUM_VERYLOW_A4

}
