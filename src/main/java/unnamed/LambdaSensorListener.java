package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import q5.w.b.p_2;

/**
 * Adapts SensorEventListener callbacks to function objects. Accuracy changes always go to the
 * shared default action.
 */
public final class LambdaSensorListener implements SensorEventListener {
    public static final p_2<Sensor, Integer, q5.o> DEFAULT_ACCURACY_CHANGED = DefaultAccuracyAction.INSTANCE;
    public final p_2<Sensor, Integer, q5.o> accuracyChangedAction;
    public final q5.w.b.l<SensorEvent, q5.o> sensorChangedAction;

    /**
     * Only the sensor-change action can be chosen here. The parameter is a raw type, so its
     * argument type is not checked.
     */
    public LambdaSensorListener(q5.w.b.l sensorChanged) {
        q5.w.c.k.f(DEFAULT_ACCURACY_CHANGED, "accuracyChanged");
        q5.w.c.k.f(sensorChanged, "sensorChanged");
        this.accuracyChangedAction = DEFAULT_ACCURACY_CHANGED;
        this.sensorChangedAction = sensorChanged;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
        q5.w.c.k.f(sensor, "sensor");
        this.accuracyChangedAction.invoke(sensor, Integer.valueOf(i));
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        q5.w.c.k.f(sensorEvent, "event");
        this.sensorChangedAction.invoke(sensorEvent);
    }
}
