package unnamed;

import android.hardware.Sensor;

import q5.w.b.p_2;

/**
 * Accuracy-change handler that ignores both arguments and returns the unit value.
 */
public final class DefaultAccuracyAction extends q5.w.c.l implements p_2 {
    public static final DefaultAccuracyAction INSTANCE = new DefaultAccuracyAction();

    public DefaultAccuracyAction() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Sensor sensor = (Sensor) obj;
        ((Number) obj2).intValue();
        q5.w.c.k.f(sensor, "<anonymous parameter 0>");
        return q5.o.a;
    }
}
