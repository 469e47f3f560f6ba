package com.dramevik.smartsdk.analytics.event

import com.dramevik.smartsdk.analytics.Result

/**
 * Analytics event sent in case of a successful face capture.
 *
 * @property mode Mode of biometric acquisition.
 * @property status Status of the capture. Defaults to [Result.SUCCESS].
 * @property imageCount Number of images used to face capture.
 * @property duration Time taken to complete face capture.
 * @property phoneMoveCount Count of how often the end-user moved
 * the phone during face capture.
 * @property noFaceMovements Count of how often the end-user moved
 * their face out of the frame during face capture.
 * @property illumination Indicates the illumination on the face during face capture.
 * @property ambientLighting Value representing ambient lighting during face capture.
 * @property attemptGroupUuid Unique identifier for a group of attempts.
 * @property attemptNumber Attempt count for biometric capture.
 * @property securityLevel Level of security applied for the biometric capture process.
 * @property datFiles List of recorded biometric files during the biometric capture.
 */


data class FaceCaptureSuccess(
    val mode: String,
    val status: Result = Result.SUCCESS,
    val duration: Long,
    val imageCount: Int,
    val phoneMoveCount: Int,
    val noFaceMovements: Int,
    val illumination: Boolean,
    val ambientLighting: Float,
    val attemptGroupUuid: String,
    val attemptNumber: Int,
    val securityLevel: String,
    val datFiles: List<String>
)
