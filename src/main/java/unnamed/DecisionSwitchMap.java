/*
 * Fills, once when the class loads, a table of case numbers for LivenessResult constants.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.liveness.LivenessResult;

/**
 * Maps liveness decisions to switch case indices.
 */
public final class DecisionSwitchMap {
    /**
     * Sized to the number of LivenessResult constants. Slots 0, 1 and 2 get cases 1, 2 and 3 for
     * LIVE, FAKE and NO_DECISION, and any other slot stays 0.
     */
    public static final int[] $SwitchMap$app$core$liveness$result$LivenessDecision =
            new int[LivenessResult.values().length];

    static {
        LivenessResult live = LivenessResult.LIVE;
        $SwitchMap$app$core$liveness$result$LivenessDecision[0] = 1;
        LivenessResult fake = LivenessResult.FAKE;
        $SwitchMap$app$core$liveness$result$LivenessDecision[1] = 2;
        LivenessResult noDecision = LivenessResult.NO_DECISION;
        $SwitchMap$app$core$liveness$result$LivenessDecision[2] = 3;
    }
}
