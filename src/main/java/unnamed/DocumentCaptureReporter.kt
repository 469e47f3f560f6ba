package unnamed

import com.dramevik.smartsdk.analytics.event.CaptureFailure
import com.dramevik.smartsdk.analytics.event.DocumentCaptureSuccess
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureError

class DocumentCaptureReporter(private val durationCounter: ElapsedTimer) {
    private var captureError: DocumentCaptureError? = null
    private val captureData = DocumentCaptureParams()
    private var attempt: Int = 0
    private var finished = false
    /**
     * Updates the shared session with the current attempt, then copies its group uuid and max
     * attempts into the report data.
     */
    private fun syncAttemptGroup() {
        sharedState.updateSession(attempt)
        captureData.apply {
            name = sharedState.session.groupUuid
            quality = sharedState.session.maxAttempts
        }
    }

    fun setCaptureError(captureError: DocumentCaptureError) {
        this.captureError = captureError
    }

    /**
     * Reports a successful capture, or the stored capture error if one was set
     */
    fun reportSuccess() {
        // A stored error turns a success report into a failure report.
        if (captureError == null) {
            if (!finished) {
                syncAttemptGroup()
                // The session is replaced only after its values are copied, so the next capture
                // starts a new attempt group.
                sharedState.session = AttemptGroup()
                // The timer is stopped before it is read, so handle holds the capture duration.
                durationCounter.stop()
                captureData.apply { handle = durationCounter.elapsedMillis() }
                val documentModeName = CaptureModeNames.documentModeName(captureData.mode)
                val capture = DocumentCaptureSuccess(
                    mode = documentModeName,
                    handle = captureData.handle,
                    group_uuid = captureData.name,
                    group_max = captureData.quality,
                    group_index = captureData.files
                )
                AnalyticsHelper.logEvent(Event(AnalyticsEvent.CAPTURE, capture))
            }

        } else {
            reportFailure(captureError as DocumentCaptureError)

        }
    }

    /**
     * Unlike success, this keeps the shared session, so later attempts stay in the same group.
     */
    private fun reportFailure(captureError: DocumentCaptureError) {
        syncAttemptGroup()
        durationCounter.stop()
        captureData.apply { handle = durationCounter.elapsedMillis() }

        val documentModeName = CaptureModeNames.documentModeName(captureData.mode)
        val capture = CaptureFailure(
            mode = documentModeName,
            failure_code = captureError.name,
            handle = captureData.handle,
            group_uuid = captureData.name,
            group_max = captureData.quality,
            group_index = captureData.files
        )

        AnalyticsHelper.logEvent(Event(AnalyticsEvent.CAPTURE, capture))
    }

    companion object {
        /**
         * Shared by all reporters, so attempt grouping carries across instances.
         */
        val sharedState = SessionTracker()
    }
}
