package unnamed

import com.dramevik.smartsdk.analytics.event.CaptureFailure
import com.dramevik.smartsdk.analytics.event.DocumentCaptureSuccess
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureError

class DocumentCaptureReporter(private val durationCounter: ElapsedTimer) {
    private var captureError: DocumentCaptureError? = null
    private val captureData = DocumentCaptureParams()
    @JvmField var attempt: Int = 0
    @JvmField var finished = false
    /**
     * Updates the shared session with the current attempt, then copies its group uuid and attempt
     * number into the report data.
     */
    private fun syncAttemptGroup() {
        sharedState.updateSession(attempt)
        captureData.apply {
            name = sharedState.session.groupUuid
            quality = sharedState.session.attemptNumber
        }
    }

    /** The capture's duration timer, which the handler starts. */
    @JvmField val timer = durationCounter

    /** The report data (mode, duration, attempt group, dat files) that the handler fills in. */
    @JvmField val captureInfo = captureData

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
                sharedState.session = AttemptGroup(0, 0L, null, 0, 15)
                // The timer is stopped before it is read, so handle holds the capture duration.
                durationCounter.stop()
                captureData.apply { handle = durationCounter.elapsedMillis() }
                val documentModeName = CaptureModeNames.documentModeName(captureData.mode)
                val capture = DocumentCaptureSuccess(
                    mode = documentModeName,
                    duration = captureData.handle,
                    attemptGroupUuid = captureData.name,
                    attemptNumber = captureData.quality,
                    datFiles = captureData.files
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
    fun reportFailure(captureError: DocumentCaptureError) {
        syncAttemptGroup()
        durationCounter.stop()
        captureData.apply { handle = durationCounter.elapsedMillis() }

        val documentModeName = CaptureModeNames.documentModeName(captureData.mode)
        val capture = CaptureFailure(
            mode = documentModeName,
            captureError = captureError.name,
            duration = captureData.handle,
            attemptGroupUuid = captureData.name,
            attemptNumber = captureData.quality,
            datFiles = captureData.files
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
