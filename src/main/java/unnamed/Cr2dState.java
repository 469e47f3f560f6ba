/*
 * Mutable holder for target points keyed by integer, one current point that starts as null, and
 * target and current indices that both start at -1.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dCurrentPoint;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dTargetPoint;

import java.util.HashMap;
import java.util.Map;

public final class Cr2dState {
    public Map<Integer, Cr2dTargetPoint> targetPoints = new HashMap<>();
    public Cr2dCurrentPoint currentPoint = null;
    public int targetIndex = -1;
    public int currentIndex = -1;
}
