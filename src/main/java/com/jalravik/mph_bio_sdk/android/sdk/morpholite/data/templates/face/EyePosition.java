/*
 * Wraps one RectF for an eye. The constructor and getter share the caller's instance, so later
 * edits to that rectangle show through.
 */
package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.face;

import android.graphics.RectF;

public class EyePosition implements IEyePosition {

    public RectF position = null;

    public EyePosition(RectF valuePosition) {
        this.position = valuePosition;
    }

    @Override
    public RectF getPosition() {
        return this.position;
    }

}
