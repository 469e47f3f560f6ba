/*
 * Holds what is recorded for one failed finger capture: the same fields as the successful capture
 * event, plus captureError.
 */
package com.dramevik.smartsdk.analytics.event

import com.dramevik.smartsdk.analytics.Result
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureMode
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError
import unnamed.EventType

/**
 * status defaults to FAILURE and type still defaults to CAPTURE, so both outcomes share one event
 * type and differ by class and status.
 */
data class FingerCaptureFailure(
    val mode: BioCaptureMode,
    val captureError: CaptureError,
    val imageCount: Int,
    val status: Result = Result.FAILURE,
    val duration: Long,
    val segmentationQuality: Map<String, Int>,
    val type: EventType = EventType.CAPTURE,
    val livenessInfo: Map<String, Any>,
    val attemptGroupUuid: String,
    val attemptNumber: Int,
    val datFiles: List<String>
)
