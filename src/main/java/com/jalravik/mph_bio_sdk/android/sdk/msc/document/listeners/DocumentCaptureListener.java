/*
 * Callbacks through which a document capture hands back its results: the whole document image,
 * images of named fields, and the MRZ lines with their record. Failure and finish arrive through
 * the parent interface.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners;

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMRZLine;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMrzRecord;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.results.DocumentImage;

import java.util.List;

/**
 * Receives the outcome of a document capture. Written from its callers (DocumentCaptureHandler).
 */
public interface DocumentCaptureListener extends GenericDocumentCaptureListener {
    void onCaptureImageDocument(DocumentImage image);

    void onCaptureFieldImageDocument(DocumentImage image, String labelName);

    void onMRZDocumentRead(List<IMRZLine> mrzLines, IMrzRecord mrzRecord);
}
