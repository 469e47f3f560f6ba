/*
 * A value object whose equals, hashCode and toString each go through additionalInfo, deviceInfo
 * and events in that order, comparing null-aware so that null fields are allowed.
 */
package k2.d.logger.data;

import com.google.gson.JsonElement;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Additional info, device info and events kept together
 */
public final class AnalyticsData {

    public AnalyticsData(Map<String, ? extends Object> additionalInfo, DeviceInfo deviceInfo, List<? extends JsonElement> events) {
        // These casts change only the static type: the same map and list objects are stored, not
        // copies, so later changes by the caller show through.
        this.additionalInfo = (Map<String, Object>) additionalInfo;
        this.deviceInfo = deviceInfo;
        this.events = (List<JsonElement>) events;
    }

    @Override
    public boolean equals(Object obj) {
        // The same object returns true at once and a different class returns false; otherwise all
        // three fields must match, with two nulls counting as equal.
        if (this != obj) {
            if (obj instanceof AnalyticsData) {
                AnalyticsData other = (AnalyticsData)obj;
                if (!Intrinsics.areEqual(this.additionalInfo, other.additionalInfo) || !Intrinsics.areEqual(this.deviceInfo, other.deviceInfo) || !Intrinsics.areEqual(this.events, other.events)) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        Map infoValue = this.additionalInfo;
        int lastHash = 0;
        int infoHash;
        if (infoValue != null) {
            infoHash = infoValue.hashCode();
        } else {
            infoHash = 0;
        }

        // A rolling 31-based hash with 0 for nulls: an empty map, null device info and an empty
        // list give (0*31+0)*31+1 = 1, since an empty List hashes to 1.
        infoHash *= 31;
        DeviceInfo deviceValue = this.deviceInfo;
        int deviceHash;
        if (deviceValue != null) {
            deviceHash = deviceValue.hashCode();
        } else {
            deviceHash = 0;
        }

        deviceHash = (infoHash + deviceHash) * 31;
        List eventsValue = this.events;
        if (eventsValue != null) {
            lastHash = eventsValue.hashCode();
        }

        return deviceHash + lastHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("AnalyticsData(additionalInfo=");
        builder.append(this.additionalInfo);
        builder.append(", deviceInfo=");
        builder.append(this.deviceInfo);
        builder.append(", events=");
        builder.append(this.events);
        builder.append(")");
        return builder.toString();
    }

    public final Map<String, Object> additionalInfo;

    public final DeviceInfo deviceInfo;

    public final List<JsonElement> events;
}
