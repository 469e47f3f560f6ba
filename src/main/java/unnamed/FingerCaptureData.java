/*
 * Immutable value describing one finger capture attempt: the capture mode, location-to-quality
 * scores, liveness results keyed by type, duration, attempt group id and number, and a list of
 * file names. Equality, hashing and the text form cover the same seven fields in the same order,
 * so instances with equal fields work interchangeably as map keys.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureMode;

import java.util.List;
import java.util.Map;

public final class FingerCaptureData {
    public final BioCaptureMode mode;
    /**
     * The caller's map instance is stored as is, so whoever still holds that map can change what
     * this object reports and hashes to.
     */
    public final Map<String, Integer> locationToQuality;
    public final long captureDuration;
    public final Map<String, Object> livenessInfoMapping;
    public final String attemptGroupUuid;
    public final int attemptNumber;
    public final List<String> datFiles;

    /**
     * A null in any reference argument throws an exception that names the parameter; the duration
     * and attempt number are primitives and take any value, including zero or negative.
     */
    public FingerCaptureData(BioCaptureMode mode, Map<String, Integer> locationToQuality, Map<String, ? extends Object> livenessInfoMapping, long captureDuration, String attemptGroupUuid, int attemptNumber, List<String> datFiles) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mode, "mode");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(locationToQuality, "locationToQuality");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(livenessInfoMapping, "livenessInfoMapping");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(attemptGroupUuid, "attemptGroupUuid");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(datFiles, "datFiles");
        this.mode = mode;
        this.locationToQuality = locationToQuality;
        // The unchecked cast only changes the declared value type; no entries are converted or
        // copied.
        this.livenessInfoMapping = (Map<String, Object>) livenessInfoMapping;
        this.captureDuration = captureDuration;
        this.attemptGroupUuid = attemptGroupUuid;
        this.attemptNumber = attemptNumber;
        this.datFiles = datFiles;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity returns true at once. Otherwise null or any other type returns false,
        // references compare with the null-tolerant areEqual, and the two numbers compare with ==.
        if (this != obj) {
            if (obj instanceof FingerCaptureData) {
                FingerCaptureData fingerCaptureData = (FingerCaptureData) obj;
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.mode, fingerCaptureData.mode) && kotlin.jvm.internal.Intrinsics.areEqual(this.locationToQuality, fingerCaptureData.locationToQuality) && kotlin.jvm.internal.Intrinsics.areEqual(this.livenessInfoMapping, fingerCaptureData.livenessInfoMapping) && this.captureDuration == fingerCaptureData.captureDuration && kotlin.jvm.internal.Intrinsics.areEqual(this.attemptGroupUuid, fingerCaptureData.attemptGroupUuid) && this.attemptNumber == fingerCaptureData.attemptNumber && kotlin.jvm.internal.Intrinsics.areEqual(this.datFiles, fingerCaptureData.datFiles)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        BioCaptureMode bioCaptureMode = this.mode;
        // A 31-multiplier chain over the fields in constructor order, where a null reference adds
        // 0.
        int hashCode = (bioCaptureMode != null ? bioCaptureMode.hashCode() : 0) * 31;
        Map<String, Integer> quality = this.locationToQuality;
        int hashCode2 = (hashCode + (quality != null ? quality.hashCode() : 0)) * 31;
        Map<String, Object> liveness = this.livenessInfoMapping;
        int hashCode3 = liveness != null ? liveness.hashCode() : 0;
        long duration = this.captureDuration;
        // The long folds its upper 32 bits into the lower ones before the int cast, as
        // Long.hashCode does; a duration of 5000 has a zero upper half and adds exactly 5000.
        int i = (((hashCode2 + hashCode3) * 31) + ((int) (duration ^ (duration >>> 32)))) * 31;
        String uuid = this.attemptGroupUuid;
        int hashCode4 = (((i + (uuid != null ? uuid.hashCode() : 0)) * 31) + this.attemptNumber) * 31;
        List<String> files = this.datFiles;
        return hashCode4 + (files != null ? files.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Gives FingerCaptureData(mode=..., locationToQuality=..., ...), with the maps and the
        // list in their own toString forms.
        StringBuilder sb = new StringBuilder("FingerCaptureData(mode=");
        sb.append(this.mode);
        sb.append(", locationToQuality=");
        sb.append(this.locationToQuality);
        sb.append(", livenessInfoMapping=");
        sb.append(this.livenessInfoMapping);
        sb.append(", captureDuration=");
        sb.append(this.captureDuration);
        sb.append(", attemptGroupUuid=");
        sb.append(this.attemptGroupUuid);
        sb.append(", attemptNumber=");
        sb.append(this.attemptNumber);
        sb.append(", datFiles=");
        sb.append(this.datFiles);
        sb.append(")");
        return sb.toString();
    }
}
