/*
 * Deferred action paired with StartRtvRecording: it calls the engine's m with its own code, then
 * calls a() on the container that the start action stored in rtvRecordFile.
 */
package unnamed;

import morpho.rt.rtv.Container;
import morpho.urt.msc.mscengine.MSCEngine;

public final class StopRtvRecording extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function0<Object> {
    public final UrtDataCollector this$0;
    public final MSCEngine $engine;

    public StopRtvRecording(UrtDataCollector urtDataCollector, MSCEngine mSCEngine) {
        super(0);
        this.this$0 = urtDataCollector;
        this.$engine = mSCEngine;
    }

    @Override
    public final Object invoke() {
        MSCEngine mSCEngine = this.$engine;
        // The engine call comes before the container check, so without a prior start the call
        // still runs and an uninitialized-property exception follows.
        mSCEngine.m(327938);
        Container container = this.this$0.rtvRecordFile;
        if (container != null) {
            container.a();
            return kotlin.Unit.INSTANCE;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("rtvRecordFile");
        throw null;
    }
}
