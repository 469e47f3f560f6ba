/*
 * Mutable holder for a finger's bounding rectangle.
 */
package unnamed;

import android.graphics.RectF;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.finger.IFingerPosition;

public final class FingerPosition implements IFingerPosition {
    @Override
    public final RectF getPosition() {
        return position;
    }

    @Override
    public final void setPosition(RectF position) {
        this.position = position;
    }

    public RectF position = null;

    /**
     * Starts with an empty RectF, so getPosition returns null only after setPosition(null).
     */
    public FingerPosition() {
        position = new RectF();
    }
}
