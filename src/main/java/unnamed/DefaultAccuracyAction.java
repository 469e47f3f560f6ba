/*
 * A two-argument callback that LambdaSensorListener uses as its default accuracy handler. It
 * unboxes the accuracy, requires a non-null sensor and returns Unit without doing anything else.
 */
package unnamed;

import android.hardware.Sensor;

import kotlin.jvm.functions.Function2;

public final class DefaultAccuracyAction extends kotlin.jvm.internal.Lambda implements Function2 {
    public static final DefaultAccuracyAction INSTANCE = new DefaultAccuracyAction();

    public DefaultAccuracyAction() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Sensor sensor = (Sensor) obj;
        ((Number) obj2).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sensor, "<anonymous parameter 0>");
        return kotlin.Unit.INSTANCE;
    }
}
