/*
 * Base sensor listener that forwards orientation to an owner. On each sensor event it copies the
 * provider's orientation quaternion while holding that provider's lock. It then hands the copy to
 * the handler's setOrientation, so the receiver holds a value that later writes under the lock
 * cannot change.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

public abstract class OrientationSensorListener implements SensorEventListener {
    public final SensorManager sensorManager;
    public final List<Sensor> sensors = new ArrayList<>();
    public final Matrix4x4 rotationMatrix;
    public final Quaternion orientation;
    public final Object lock = new Object();
    public OrientationListener listener;

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // The field is read into a local once, so the null check and the use see the same
        // listener.
        OrientationListener listener = this.listener;
        if (listener != null) {
            // The cast assumes the listener is an OrientationChangeCallback; any other
            // OrientationListener throws ClassCastException here.
            OrientationChangeCallback callback = (OrientationChangeCallback) listener;
            // Hand the owner a copy of the provider's orientation, taken under its lock
            Quaternion snapshot = new Quaternion();
            OrientationSensorListener provider = callback.handler.orientationProvider;
            synchronized (provider.lock) {
                snapshot.copyFrom(provider.orientation);
            }
            callback.handler.setOrientation(snapshot);
        }
    }

    public OrientationSensorListener(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
        rotationMatrix = new Matrix4x4();
        orientation = new Quaternion();
    }
}
