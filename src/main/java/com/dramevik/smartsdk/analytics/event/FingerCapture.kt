/*
 * Holds what is recorded for one successful finger capture: the capture mode, image count,
 * duration, segmentation quality, liveness details and attempt placement.
 */
package com.dramevik.smartsdk.analytics.event

import com.dramevik.smartsdk.analytics.Result
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureMode
import unnamed.EventType

/**
 * status defaults to SUCCESS and type to CAPTURE, so callers pass only the capture-specific
 * values.
 */
data class FingerCapture(
    val mode: BioCaptureMode,
    val imageCount: Int,
    val status: Result = Result.SUCCESS,
    val duration: Long,
    val segmentationQuality: Map<String, Int>,
    val type: EventType = EventType.CAPTURE,
    val livenessInfo: Map<String, Any>,
    val attemptGroupUuid: String,
    val attemptNumber: Int,
    val datFiles: List<String>
)
