package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

/**
 * Why a capture failed, as the capture handlers and analytics events name it.
 */
public enum CaptureError {
    UNKNOWN,
    NO_INFO,
    CAPTURE_TIMEOUT,
    CAPTURE_DELAYED,
    TOO_FAST,
    TOO_BRIGHT,
    BAD_CAPTURE_FACE,
    BAD_CAPTURE_FINGERS,
    BAD_CAPTURE_HAND,
    BAD_CAPTURE_BARCODE,
    BAD_CAPTURE_DOCUMENT,
    BAD_CAPTURE_DOCUMENT_IMAGE,
    INVALID_MRZ,
    WRONG_MRZ_CHECKSUM,
    LIVENESS_CHECK
}
