/*
 * Holds what is needed to turn the device's rotation-vector sensor into orientation angles: the
 * sensor manager, the default rotation-vector sensor, a listener, a coroutine scope and a mutable
 * state. The listener forwards each sensor event to OnSensorChangedReference, which hands the
 * event's values, a new RotationVectorProcessor and the scope to o0. The processor then publishes
 * degrees into rotationChannel, which must be assigned before the first sample arrives.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class SoftwareRotationProvider {
    public kotlinx.coroutines.channels.Channel<Vec3Base.Vec3> rotationChannel;
    public final Sensor rotationSensor;
    public final SensorEventListener sensorListener;
    public final SensorManager sensorManager;
    public final kotlinx.coroutines.CoroutineScope scope;
    public RotationState state;

    /**
     * A bound reference to the provider's onSensorChanged. getOwner, getSignature and getName
     * describe it to Kotlin reflection, and invoke does the actual work.
     */
    public static final class OnSensorChangedReference extends kotlin.jvm.internal.FunctionReference implements kotlin.jvm.functions.Function1 {
        public OnSensorChangedReference(SoftwareRotationProvider softwareRotationProvider) {
            super(1, softwareRotationProvider);
        }

        @Override
        public final kotlin.reflect.KDeclarationContainer getOwner() {
            return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SoftwareRotationProvider.class);
        }

        @Override
        public final String getSignature() {
            return "onSensorChanged(Landroid/hardware/SensorEvent;)V";
        }

        @Override
        public final String getName() {
            return "onSensorChanged";
        }

        @Override
        public final Object invoke(Object obj) {
            SensorEvent sensorEvent = (SensorEvent) obj;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sensorEvent, "p1");
            // The receiver is the provider given to the constructor, so every event is handled for
            // that one instance.
            SoftwareRotationProvider softwareRotationProvider = (SoftwareRotationProvider) this.receiver;
            float[] values = sensorEvent.values;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(values, "sensorEvent.values");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(values, "rotationVector");
            q5.t.i.f.o0(softwareRotationProvider.scope, null, null, new RotationVectorProcessor(softwareRotationProvider, values, null), 3, null);
            return kotlin.Unit.INSTANCE;
        }
    }

    public enum RotationState {
        INITIALIZE,
        UNINITIALIZED
    }

    public SoftwareRotationProvider(SensorManager sensorManager) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sensorManager, "sensorManager");
        this.sensorManager = sensorManager;
        // Sensor.TYPE_ROTATION_VECTOR
        this.rotationSensor = this.sensorManager.getDefaultSensor(11);
        // Only sensor changes reach the provider; accuracy changes go to the default handler,
        // which does nothing with them.
        this.sensorListener = new LambdaSensorListener(new OnSensorChangedReference(this));
        // The scope is built from Dispatchers.Default, so the processing it runs does not use the
        // sensor callback thread.
        this.scope = q5.t.i.f.c(kotlinx.coroutines.Dispatchers.getDefault());
        // Every new provider starts in UNINITIALIZED.
        this.state = RotationState.UNINITIALIZED;
    }
}
