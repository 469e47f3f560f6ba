/*
 * Collects face capture settings in public mutable fields and turns them into a FaceCaptureData
 * with build(). Callers set the fields first and then call build, which passes them on in a fixed
 * order.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.FaceCaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLivenessSecurityLevel;

import kotlin.collections.EmptyList;

import java.util.List;

/* Configuration used in the capture face mode
* */
public final class FaceCaptureConfig {
    public int flags;
    public MfacsRecord keyMaterial;
    public FaceCaptureOptions captureOptions;
    public long sessionTimeMillis;
    public int width;
    public int height;
    public float threshold;
    public String label;
    public List<String> tags;
    public int retryCount;

    /**
     * Sets default capture options, an empty label and empty tags; the suppression covers casting
     * the shared empty list to List<String>.
     */
    @SuppressWarnings("unchecked")
    public FaceCaptureConfig() {
        this.captureOptions = new FaceCaptureOptions();
        this.label = "";
        FaceLivenessSecurityLevel  level = FaceLivenessSecurityLevel.HIGH;
        this.tags = (List<String>) (List<?>) EmptyList.INSTANCE;
    }

    /**
     * With no keyMaterial set, a record parsed from a new 108-byte array takes its place; both
     * calls pass the same fields in the same order.
     */
    public final FaceCaptureData build() {
        MfacsRecord record = this.keyMaterial;
        if (record == null) {
            return new FaceCaptureData(this.captureOptions, AnalyticsDataBuffer.Parser.parse(new byte[108]),
                    this.sessionTimeMillis, this.width, this.height, this.threshold, this.retryCount,
                    this.label, this.flags, this.tags);
        }
        FaceCaptureOptions opt = this.captureOptions;
        long sessionTime = this.sessionTimeMillis;
        int w = this.width;
        int h = this.height;
        float threshold = this.threshold;
        int retry = this.retryCount;
        String label = this.label;
        int flags = this.flags;
        List<String> tags = this.tags;
        return new FaceCaptureData(opt, record, sessionTime, w, h, threshold, retry, label, flags, tags);
    }
}
