/*
 * A coroutine body that turns one rotation-vector sample into azimuth, pitch and roll in degrees
 * and offers the result to the provider's rotation channel. create and invoke both build a fresh
 * instance bound to the same provider and vector, and invokeSuspend does all the work in one pass
 * without suspending.
 */
package unnamed;

import android.hardware.SensorManager;

import kotlin.jvm.functions.Function2;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.dramevik.smartsdk.sensors.SoftwareRotationProvider$processRotationVector$1", f = "SoftwareRotationProvider.kt", l = {}, m = "invokeSuspend")
public final class RotationVectorProcessor extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final SoftwareRotationProvider provider;
    public final float[] rotationVector;

    public RotationVectorProcessor(SoftwareRotationProvider softwareRotationProvider, float[] rotationVector, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.provider = softwareRotationProvider;
        this.rotationVector = rotationVector;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> completion) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
        // The first argument is ignored; only the completion differs between the copy and this
        // instance.
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new RotationVectorProcessor(this.provider, this.rotationVector, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) obj2;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
        // Starting the coroutine this way runs the whole computation at once and returns Unit.
        return new RotationVectorProcessor(this.provider, this.rotationVector, completion).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        p.a.a.b.g.j.G1(obj);
        float[] vector = this.rotationVector;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vector, "rotationVector");
        // The matrix is 4×4 (16 floats), a size getRotationMatrixFromVector accepts alongside 3×3.
        float[] rotationMatrix = new float[16];
        SensorManager.getRotationMatrixFromVector(rotationMatrix, vector);
        float[] remappedMatrix = new float[16];
        // AXIS_X, AXIS_Z
        SensorManager.remapCoordinateSystem(rotationMatrix, 1, 3, remappedMatrix);
        float[] orientation = new float[3];
        // getOrientation writes azimuth, pitch and roll in radians. Azimuth and roll range from −π
        // to π, and pitch from −π/2 to π/2.
        SensorManager.getOrientation(remappedMatrix, orientation);
        // Each angle is converted to degrees, so π/2 becomes 90.0 and −π becomes −180.0.
        Vec3Base.Vec3 rotation = new Vec3Base.Vec3((float) Math.toDegrees((double) orientation[0]), (float) Math.toDegrees((double) orientation[1]), (float) Math.toDegrees((double) orientation[2]));
        kotlinx.coroutines.channels.SendChannel channel = this.provider.rotationChannel;
        if (channel != null) {
            // offer never suspends. If the channel cannot take the value right away, the sample is
            // dropped and the false result is ignored.
            channel.offer(rotation);
            return kotlin.Unit.INSTANCE;
        }
        // A rotationChannel that was never assigned throws UninitializedPropertyAccessException
        // instead of losing the sample silently.
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("rotationChannel");
        throw null;
    }
}
