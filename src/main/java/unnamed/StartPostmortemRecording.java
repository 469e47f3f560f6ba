/*
 * Deferred action that creates a container named <captureMode>-postMortem.rtv through the session
 * and stores it on the collector. It then hands the container's a field to the engine's k with one
 * numeric code, calls the engine's m with two further codes in turn, and finally calls a() on the
 * container.
 */
package unnamed;

import morpho.rt.rtv.Container;
import morpho.urt.msc.mscengine.MSCEngine;

public final class StartPostmortemRecording extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function0<Object> {
    public final UrtDataCollector this$0;
    public final MSCEngine $engine;

    public StartPostmortemRecording(UrtDataCollector urtDataCollector, MSCEngine mSCEngine) {
        super(0);
        this.this$0 = urtDataCollector;
        this.$engine = mSCEngine;
    }

    @Override
    public final Object invoke() {
        UrtDataCollector urtDataCollector = this.this$0;
        urtDataCollector.rtvPostmortemRecordFile = urtDataCollector.session.createRtvContainer(this.this$0.captureMode + "-postMortem.rtv");
        MSCEngine mSCEngine = this.$engine;
        Container container2 = this.this$0.rtvPostmortemRecordFile;
        // The container is read back from the collector field, so a null from createRtvContainer
        // throws before the engine is touched.
        if (container2 != null) {
            mSCEngine.k(196870, container2.a);
            this.$engine.m(327939);
            this.$engine.m(327941);
            // The field is read and checked for null again before a() is called on it.
            Container container3 = this.this$0.rtvPostmortemRecordFile;
            if (container3 != null) {
                container3.a();
                return kotlin.Unit.INSTANCE;
            }
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("rtvPostmortemRecordFile");
            throw null;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("rtvPostmortemRecordFile");
        throw null;
    }
}
