/*
 * Mutable builder for FingerCaptureData. It starts from left-hand fingerprint mode, empty
 * insertion-ordered maps, an empty group id, zero duration and attempt number, and an empty file
 * list; callers set fields or add liveness, then call build.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureMode;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FingerCaptureDataBuilder {
    public BioCaptureMode mode;
    public final Map<String, Integer> locationToQuality;
    public final Map<String, Object> livenessInfoMapping;
    public long captureDuration;
    public String attemptGroupUuid;
    public int attemptNumber;
    public List<String> datFiles;

    public FingerCaptureDataBuilder() {
        mode = BioCaptureMode.FINGERPRINT_LEFT_HAND;
        locationToQuality = new LinkedHashMap();
        livenessInfoMapping = new LinkedHashMap();
        attemptGroupUuid = "";
        datFiles = kotlin.collections.CollectionsKt.emptyList();
    }

    /**
     * The builder's own map instances are passed on, so entries put into them after build also
     * appear in objects already built.
     */
    public final FingerCaptureData build() {
        return new FingerCaptureData(mode, locationToQuality, livenessInfoMapping, captureDuration, attemptGroupUuid, attemptNumber, datFiles);
    }

    public final FingerCaptureDataBuilder addLiveness(String type, Object liveness) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "type");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(liveness, "liveness");
        // A repeated type replaces the earlier value but keeps its first insertion position;
        // returning this allows chained calls.
        livenessInfoMapping.put(type, liveness);
        return this;
    }
}
