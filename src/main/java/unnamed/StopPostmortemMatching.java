/*
 * Deferred action that calls the captured engine's m with one fixed code and returns Unit, without
 * reading or changing any collector state.
 */
package unnamed;

import morpho.urt.msc.mscengine.MSCEngine;

public final class StopPostmortemMatching extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function0<Object> {
    public final MSCEngine $engine;

    public StopPostmortemMatching(MSCEngine mSCEngine) {
        super(0);
        this.$engine = mSCEngine;
    }

    @Override
    public final Object invoke() {
        this.$engine.m(327940);
        return kotlin.Unit.INSTANCE;
    }
}
