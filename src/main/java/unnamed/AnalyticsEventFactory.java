/*
 * Builds analytics payloads for biometric identification, face capture, finger capture and
 * compression results. Identification and compression results are wrapped in an Event tagged with
 * their EventType. The face and finger capture builders return bare success or failure payloads
 * instead, picked by looking up the Result's ordinal in ResultWhenMappings. Callers pass the
 * outcome together with a data holder, and the capture failure payloads also record the
 * CaptureError.
 */
package unnamed;

import com.dramevik.smartsdk.analytics.Result;
import com.dramevik.smartsdk.analytics.event.Compression;
import com.dramevik.smartsdk.analytics.event.CompressionMethod;
import com.dramevik.smartsdk.analytics.event.FaceCaptureFailure;
import com.dramevik.smartsdk.analytics.event.FaceCaptureSuccess;
import com.dramevik.smartsdk.analytics.event.FingerCapture;
import com.dramevik.smartsdk.analytics.event.FingerCaptureFailure;
import com.dramevik.smartsdk.analytics.event.Identification;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.IIdentificationCandidate;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError;

import java.util.List;

public final class AnalyticsEventFactory {
    public static final MfacsStatistics.Companion BUILDER = new MfacsStatistics.Companion();

    /**
     * Each argument except the duration is null-checked first, so a null throws before anything is
     * built; the values then go unchanged into an Identification payload tagged IDENTIFICATION.
     */
    public static final Event createIdentificationEvent(List<? extends IIdentificationCandidate> candidates, Result result, long duration, BiometricModality biometricModality, List<String> datFiles) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(candidates, "candidates");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "status");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(biometricModality, "modality");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(datFiles, "datFiles");
        return new Event(EventType.IDENTIFICATION, new Identification(candidates, result, duration, biometricModality, datFiles));
    }

    public static final class EventBuilder {

        public static Object createFaceCaptureEvent(Result result, CaptureError captureError, FaceCaptureData faceCaptureData) {
            // The Result's ordinal indexes the ResultWhenMappings table, and the value found there
            // chooses the branch. An ordinal mapped to neither 1 nor 2 reaches the default and
            // throws NoWhenBranchMatchedException, and a null result fails on ordinal().
            switch (ResultWhenMappings.$SwitchMap$com$dramevik$smartsdk$analytics$Result[result.ordinal()]) {
                case 1:
                    // The success payload fixes the result to SUCCESS and leaves captureError out.
                    // The mode name, illumination flag and liveness level name all come from
                    // captureOptions, so those options must be present.
                    return new FaceCaptureSuccess(CaptureModeNames.faceModeName(faceCaptureData.captureOptions), Result.SUCCESS, faceCaptureData.captureDuration, faceCaptureData.imageCount, faceCaptureData.phoneMovements, faceCaptureData.noFaceMovements, faceCaptureData.captureOptions.isIlluminationEnabled(), faceCaptureData.ambientLighting, faceCaptureData.attemptGroupUuid, faceCaptureData.attemptNumber, faceCaptureData.captureOptions.getFaceLivenessSecurityLevel().name(), faceCaptureData.datFiles);
                case 2:
                    String faceModeName = CaptureModeNames.faceModeName(faceCaptureData.captureOptions);
                    MfacsRecord mfacs = faceCaptureData.mfacs;
                    // A failure needs the attempt's mfacs record; a null record throws here rather
                    // than later when its fields are read.
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mfacs, "mfacs");
                    // Passes the record's fourteen res fields to MfacsStatistics in this order,
                    // with a zero byte as the last argument.
                    MfacsStatistics statistics = new MfacsStatistics(mfacs.res100, mfacs.res105, mfacs.res108, mfacs.res109, mfacs.res112, mfacs.res113, mfacs.res114, mfacs.res115, mfacs.res150, mfacs.res212, mfacs.res213, mfacs.res214, mfacs.res215, mfacs.res216, (byte) 0);
                    return new FaceCaptureFailure(faceModeName, statistics, captureError, Result.FAILURE, faceCaptureData.captureDuration, faceCaptureData.phoneMovements, faceCaptureData.noFaceMovements, faceCaptureData.captureOptions.isIlluminationEnabled(), faceCaptureData.ambientLighting, faceCaptureData.attemptGroupUuid, faceCaptureData.attemptNumber, faceCaptureData.captureOptions.getFaceLivenessSecurityLevel().name(), faceCaptureData.datFiles);
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
        }

        public static Object createFingerCaptureEvent(Result result, CaptureError captureError, FingerCaptureData fingerCaptureData) {
            switch (ResultWhenMappings.$SwitchMap$com$dramevik$smartsdk$analytics$Result$[result.ordinal()]) {
                case 1:
                    // The success and failure payloads take the same data, except that the failure
                    // one adds captureError. The count is the number of entries in
                    // locationToQuality, so a map holding four locations gives 4. The incoming
                    // result is passed through as given rather than fixed.
                    return new FingerCapture(fingerCaptureData.mode, fingerCaptureData.locationToQuality.size(), result, fingerCaptureData.captureDuration, fingerCaptureData.locationToQuality, EventType.CAPTURE, fingerCaptureData.livenessInfoMapping, fingerCaptureData.attemptGroupUuid, fingerCaptureData.attemptNumber, fingerCaptureData.datFiles);
                case 2:
                    return new FingerCaptureFailure(fingerCaptureData.mode, captureError, fingerCaptureData.locationToQuality.size(), result, fingerCaptureData.captureDuration, fingerCaptureData.locationToQuality, EventType.CAPTURE, fingerCaptureData.livenessInfoMapping, fingerCaptureData.attemptGroupUuid, fingerCaptureData.attemptNumber, fingerCaptureData.datFiles);
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
        }

        /**
         * Sizes and duration are not checked, so zero or negative values reach the Compression
         * payload as given; only compressionMethod must be non-null.
         */
        public static Event createCompressionEvent(long inputSize, long outputSize, long duration, CompressionMethod compressionMethod) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(compressionMethod, "compressionMethod");
            return new Event(EventType.COMPRESSION, new Compression(inputSize, outputSize, duration, compressionMethod));
        }
    }
}
