/*
 * Tells the adapter that every row from 0 to getItemCount() - 1 changed, but only when its
 * notifyOnExpansionChange flag is set, so rows rebind with their new expanded flags.
 * ExpansionStateCoroutine creates it after writing those flags. invoke goes through create and
 * runs invokeSuspend once.
 */
package app.faq.adapter;

import p.a.a.b.g.j;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * A coroutine class which notifies the adapter that all of its items changed, when the adapter allows it.
 */
@DebugMetadata(c = "com.dramevik.verify.view.setting.faq.adapter.ExpandableRecyclerViewAdapter$applyExpansionState$1$2", f = "ExpandableRecyclerView.kt", l = {}, m = "invokeSuspend")
public final class ExpansionStateNotifier extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CollapsibleAdapter adapter;

    public ExpansionStateNotifier(CollapsibleAdapter adapter, Continuation completion) {
        super(2, completion);
        this.adapter = adapter;
    }

    // The scope argument is ignored; only the adapter carries over to the new instance.
    public final Continuation create(Object obj, Continuation completion) {
        return  new ExpansionStateNotifier(adapter, completion);
    }

    public final Object invoke(Object p1, Object p2) {
        return ((ExpansionStateNotifier) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        j.G1($result);
        CollapsibleAdapter target = adapter;
        // With the flag off, nothing is redrawn here. With 5 items the call covers positions 0 to
        // 4; with 0 items the range is empty.
        if (target.notifyOnExpansionChange) {
            target = adapter;
            target.notifyItemRangeChanged(0, target.getItemCount());
        }

        return Unit.INSTANCE;
    }
}
