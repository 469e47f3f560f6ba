package unnamed;

import app.core.liveness.result.LivenessDecision;

/**
 * Maps liveness decisions to switch case indices.
 */
public final class DecisionSwitchMap {
    /**
     * Index 0 maps to case 1, index 1 to case 2 and index 2 to case 3.
     */
    public static final int[] $SwitchMap$app$core$liveness$result$LivenessDecision =
            new int[LivenessDecision.values().length];

    static {
        // The locals only reference the constants. The array indices are written as literals, not
        // read from ordinal().
        LivenessDecision live = LivenessDecision.LIVE;
        $SwitchMap$app$core$liveness$result$LivenessDecision[0] = 1;
        LivenessDecision fake = LivenessDecision.FAKE;
        $SwitchMap$app$core$liveness$result$LivenessDecision[1] = 2;
        LivenessDecision noDecision = LivenessDecision.NO_DECISION;
        $SwitchMap$app$core$liveness$result$LivenessDecision[2] = 3;
    }
}
