/*
 * Holds a camera index, which is -1 until one is set, and the camera type.
 */
package app.camera;

import android.annotation.TargetApi;

import app.core.hardware.camera.CameraType;

@TargetApi(21)
public final class CameraInfo {
    public int cameraIndex = -1;
    public CameraType cameraType;
}
