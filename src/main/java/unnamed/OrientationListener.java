package unnamed;

/**
 * Told about the device orientation that an OrientationSensorListener computes. Written from its
 * callers (BaseCaptureHandler, OrientationSensorListener).
 */
public interface OrientationListener {
    void onUpdate(Quaternion newOrientation);

    void onOrientationSensorUnregistered(String sensorName);

    void onOrientationAccuracyChanged(String sensorName, int accuracy);
}
