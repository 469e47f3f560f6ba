package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data;

/**
 * Errors of the document acquisition.
 */
public enum DocumentCaptureError {
    /**
     * Unknown document error
     */
    UNKNOWN,

    /**
     * MRZ analysis error
     */
    INVALID_MRZ,

    /**
     * Capture timeout during analysis of the document
     */
    CAPTURE_TIMEOUT,

    /**
     * The document acquisition was failed because there is an error with the bad capture of
     * barcode
     */
    BAD_CAPTURE_BARCODE,

    /**
     * The document acquisition was failed because there is an error with the bad capture of
     * document
     */
    BAD_CAPTURE_DOCUMENT,

    /**
     * The document acquisition was failed because there is an error with the bad capture of
     * document image
     */
    BAD_CAPTURE_DOCUMENT_IMAGE,

    /**
     * wrong MRZ checksum - MRZ informations could not be obtained
     */
    WRONG_MRZ_CHECKSUM
}
