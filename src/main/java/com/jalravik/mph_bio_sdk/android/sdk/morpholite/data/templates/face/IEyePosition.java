package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.face;

import android.graphics.RectF;

/**
 * Where an eye lies in a face capture. Written from its implementer (EyePosition).
 */
public interface IEyePosition {
    RectF getPosition();
}
