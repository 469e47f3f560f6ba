/*
 * Sets the expanded flag of every item in a list to one value, then passes a new
 * ExpansionStateNotifier for the same adapter to f.o0, along with the coroutine scope and the main
 * dispatcher. A caller builds it with the items, flag and adapter. create binds a copy of it to a
 * scope object, and invoke runs that copy's invokeSuspend once, which finishes without suspending.
 */
package app.faq.adapter;

import java.util.Iterator;
import java.util.List;

import p.a.a.b.g.j;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import q5.t.i.f;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

/**
 * A coroutine class which updates expansion state and notifies the adapter about the data change.
 */
@DebugMetadata(c = "com.dramevik.verify.view.setting.faq.adapter.ExpandableRecyclerViewAdapter$applyExpansionState$1", f = "ExpandableRecyclerView.kt", l = {}, m = "invokeSuspend")
public final class ExpansionStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set only by create; invokeSuspend casts it to CoroutineScope, so an instance built by the
    // constructor alone has a null scope.
    public Object scope;

    public final List items;
    // Every item in the list gets this same value; no item is toggled on its own.
    public final boolean expanded;
    public final CollapsibleAdapter adapter;
    /**
     *
     * @param items: List of items of type ExpandableItem
     * @param expanded : Flag used to PASS expanded state
     * @param adapter: the adapter whose items are updated
     * @param completion: Continuation of this coroutine.
     */
    public ExpansionStateCoroutine(List items, boolean expanded, CollapsibleAdapter adapter,
                                   Continuation completion) {
        super(2, completion);
        this.items = items;
        this.expanded = expanded;
        this.adapter = adapter;
    }

    // Returns a new instance with the same items, flag and adapter, bound to obj, and leaves this
    // instance unchanged, so each run has its own scope.
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        ExpansionStateCoroutine copy = new ExpansionStateCoroutine(items, expanded, adapter, completion);
        copy.scope = obj;
        return (Continuation<Unit>) (Continuation) copy;
    }

    public final Object invoke(Object p1, Object p2) {
        return ((ExpansionStateCoroutine) (Continuation) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        j.G1(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;

        Iterable items = this.items;
        Iterator iterator = items.iterator();

        // Each element must be a CollapsibleAdapter.ExpandableItem or the cast throws
        // ClassCastException. An empty list skips the loop, but the notifier is still passed on.
        while (iterator.hasNext()) {
            Object element = iterator.next();
            CollapsibleAdapter.ExpandableItem it = (CollapsibleAdapter.ExpandableItem) element;
            it.isExpanded = expanded;
        }

        // The notifier calls notifyItemRangeChanged, which RecyclerView expects on the main
        // thread, so it is paired with Dispatchers.getMain() rather than the context this loop ran
        // in. Its own continuation is null.
        f.o0(coroutineScope, Dispatchers.getMain(), null, new ExpansionStateNotifier(adapter, null), 2, null);
        return Unit.INSTANCE;
    }
}
