/*
 * Records where a tracked biometric sits in a camera preview, as a detection Rect and a
 * preview-frame Rect.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.data.results;

import android.graphics.Rect;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;

import unnamed.DefaultBiometricInfo;

public class MorphoBioTraking extends DefaultBiometricInfo {

    public Rect previewRect = null;
    public Rect rect = null;

    public MorphoBioTraking(BiometricLocation biometricLocation, BiometricModality biometricModality,
                            int positionX,int positionY,int width,int height, int previewWidth,int previewHeight) {
        super(biometricLocation, biometricModality);
        // Rect takes right and bottom edges, so the size is added to the origin: x=10 with
        // width=100 gives left 10 and right 110.
        rect = new Rect(positionX,positionY,width+positionX,height+positionY);
        // Preview frame anchored at the origin, spanning its full width and height.
        previewRect = new Rect(0,0,previewWidth,previewHeight);
    }

    public Rect getRect() {
        return rect;
    }

    public Rect getPreviewRect() {
        return previewRect;
    }

}
