/*
 * Lookup table from FaceLiveness ordinals to case numbers: NO_LIVENESS 1, MEDIUM 2, HIGH 3; it is
 * sized by values(), so any other constant maps to 0.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLiveness;

public final class FaceLivenessSwitchMap {
    public static final int[] $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLiveness = new int[FaceLiveness.values().length];

    static {
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLiveness[FaceLiveness.NO_LIVENESS.ordinal()] = 1;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLiveness[FaceLiveness.MEDIUM.ordinal()] = 2;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$liveness$FaceLiveness[FaceLiveness.HIGH.ordinal()] = 3;
    }
}
