/*
 * Packages one CR2D listener notification as a Runnable so it can be run later. The constructor
 * used decides the callback. A current point leads to onCurrentUpdated, a target point leads to
 * onTargetUpdated, and the pair of condition values leads to onTargetsConditionUpdated.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dCurrentPoint;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dPoint;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dTargetPoint;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.BioCaptureCR2DListener;

public final class CaptureCr2dUpdater implements Runnable {
    public int conditionSecond;
    public Cr2dPoint point;
    public BioCaptureCR2DListener listener;
    public int conditionFirst;

    public CaptureCr2dUpdater(Cr2dCurrentPoint point, BioCaptureCR2DListener listener) {
        this.point = point;
        this.listener = listener;
    }

    public CaptureCr2dUpdater(Cr2dTargetPoint point, BioCaptureCR2DListener listener) {
        this.point = point;
        this.listener = listener;
    }

    public CaptureCr2dUpdater(BioCaptureCR2DListener listener, int conditionFirst, int conditionSecond) {
        this.listener = listener;
        this.conditionFirst = conditionFirst;
        this.conditionSecond = conditionSecond;
    }

    @Override
    public final void run() {
        // With a null listener, neither branch calls anything.
        if (point != null && listener != null) {
            if (point instanceof Cr2dCurrentPoint) {
                listener.onCurrentUpdated((Cr2dCurrentPoint) point);
            } else if (point instanceof Cr2dTargetPoint) {
                listener.onTargetUpdated((Cr2dTargetPoint) point);
            }
        } else if (listener != null && this.point == null) {
            // The values are passed second, then first. For example, constructing with (listener,
            // 2, 5) calls onTargetsConditionUpdated(5, 2).
            listener.onTargetsConditionUpdated(this.conditionSecond, this.conditionFirst);
        }
    }
}
