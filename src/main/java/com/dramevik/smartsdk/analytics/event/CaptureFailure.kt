/*
 * Analytics record of one failed capture attempt within its attempt group; status defaults to
 * FAILURE.
 */
package com.dramevik.smartsdk.analytics.event

import com.dramevik.smartsdk.analytics.Result

data class CaptureFailure(
    val mode: String,
    val captureError: String,
    val status: Result = Result.FAILURE,
    val duration: Long,
    val attemptGroupUuid: String,
    val attemptNumber: Int,
    val datFiles: List<String>
)
