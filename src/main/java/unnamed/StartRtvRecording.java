/*
 * Deferred action that creates a container named <captureMode>.rtv and keeps it in rtvRecordFile
 * for StopRtvRecording. It hands the container's a field to the engine's k with a numeric code,
 * then calls m with another code.
 */
package unnamed;

import morpho.rt.rtv.Container;
import morpho.urt.msc.mscengine.MSCEngine;

public final class StartRtvRecording extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function0<Object> {
    public final UrtDataCollector this$0;
    public final MSCEngine $engine;

    public StartRtvRecording(UrtDataCollector urtDataCollector, MSCEngine mSCEngine) {
        super(0);
        this.this$0 = urtDataCollector;
        this.$engine = mSCEngine;
    }

    @Override
    public final Object invoke() {
        UrtDataCollector urtDataCollector = this.this$0;
        urtDataCollector.rtvRecordFile = urtDataCollector.session.createRtvContainer(this.this$0.captureMode + ".rtv");
        MSCEngine mSCEngine = this.$engine;
        Container container2 = this.this$0.rtvRecordFile;
        // A null container throws here before any engine call, and the field stays null.
        if (container2 != null) {
            mSCEngine.k(196869, container2.a);
            this.$engine.m(327937);
            return kotlin.Unit.INSTANCE;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("rtvRecordFile");
        throw null;
    }
}
