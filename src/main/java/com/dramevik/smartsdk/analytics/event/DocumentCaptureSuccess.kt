/*
 * Analytics record of one successful document capture attempt; status defaults to SUCCESS.
 */
package com.dramevik.smartsdk.analytics.event

import com.dramevik.smartsdk.analytics.Result

data class DocumentCaptureSuccess(
    val status: Result = Result.SUCCESS,
    val mode: String,
    val duration: Long,
    val attemptGroupUuid: String,
    val attemptNumber: Int,
    val datFiles: List<String>
)
