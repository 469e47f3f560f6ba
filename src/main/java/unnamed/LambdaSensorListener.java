/*
 * Adapts Android's SensorEventListener callbacks to Kotlin functions. Sensor readings go to the
 * function passed to the constructor. Accuracy changes always go to DEFAULT_ACCURACY_CHANGED,
 * which only checks its arguments.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import kotlin.jvm.functions.Function2;

public final class LambdaSensorListener implements SensorEventListener {
    public static final Function2<Sensor, Integer, kotlin.Unit> DEFAULT_ACCURACY_CHANGED = DefaultAccuracyAction.INSTANCE;
    public final Function2<Sensor, Integer, kotlin.Unit> accuracyChangedAction;
    public final kotlin.jvm.functions.Function1<SensorEvent, kotlin.Unit> sensorChangedAction;

    public LambdaSensorListener(kotlin.jvm.functions.Function1 sensorChanged) {
        // The check covers the shared default constant, so it can fail only if that static field
        // has not been initialized yet.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(DEFAULT_ACCURACY_CHANGED, "accuracyChanged");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sensorChanged, "sensorChanged");
        this.accuracyChangedAction = DEFAULT_ACCURACY_CHANGED;
        this.sensorChangedAction = sensorChanged;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sensor, "sensor");
        // The int accuracy is boxed to an Integer because the stored function takes objects.
        this.accuracyChangedAction.invoke(sensor, Integer.valueOf(i));
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sensorEvent, "event");
        // The framework's event object is passed on directly, and no filtering by sensor type
        // happens here.
        this.sensorChangedAction.invoke(sensorEvent);
    }
}
