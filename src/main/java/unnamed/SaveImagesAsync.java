/*
 * Deferred action that passes the collector's coroutine scope and a new SaveImagesCoroutine over
 * the captured image list to o0, then returns Unit.
 */
package unnamed;

import java.util.List;

public final class SaveImagesAsync extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function0<Object> {
    public final UrtDataCollector this$0;
    public final List $images;

    public SaveImagesAsync(UrtDataCollector urtDataCollector, List list) {
        super(0);
        this.this$0 = urtDataCollector;
        this.$images = list;
    }

    @Override
    public final Object invoke() {
        UrtDataCollector urtDataCollector = this.this$0;
        List list = this.$images;
        // The coroutine is built with a null completion and shares the captured list itself rather
        // than a copy.
        q5.t.i.f.o0(urtDataCollector.scope, null, null, new SaveImagesCoroutine(urtDataCollector, list, null), 3, null);
        return kotlin.Unit.INSTANCE;
    }
}
