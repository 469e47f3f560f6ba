package app.faq.adapter;

import p.a.a.b.g.j;

import q5.o;
import q5.t.d;
import q5.t.i.a;
import q5.t.j.a.e;
import q5.t.j.a.i;
import q5.w.b.p_2;

/**
 * A coroutine class which notifies the adapter that all of its items changed, when the adapter allows it.
 */
@e(c = "com.dramevik.verify.view.setting.faq.adapter.ExpandableRecyclerViewAdapter$applyExpansionState$1$2", f = "ExpandableRecyclerView.kt", l = {}, m = "invokeSuspend")
public final class ExpansionStateNotifier extends i implements p_2 {
    public final CollapsibleAdapter adapter;

    public ExpansionStateNotifier(CollapsibleAdapter adapter, d completion) {
        super(2, completion);
        this.adapter = adapter;
    }

    // The receiver obj is not kept, since invokeSuspend only needs the adapter.
    public final d create(Object obj, d completion) {
        return  new ExpansionStateNotifier(adapter, completion);
    }

    public final Object invoke(Object p1, Object p2) {
        return ((ExpansionStateNotifier) create(p1, (d) p2)).invokeSuspend(o.a);
    }

    public final Object invokeSuspend(Object $result) {
        a suspended = a.COROUTINE_SUSPENDED;
        j.G1($result);
        CollapsibleAdapter target = adapter;
        // When notifyOnExpansionChange is false, nothing is redrawn, although the caller has
        // already changed the item flags.
        if (target.notifyOnExpansionChange) {
            target = adapter;
            // Covers every row, e.g. 5 items rebinds positions 0 to 4. With 0 items the range is
            // empty.
            target.notifyItemRangeChanged(0, target.getItemCount());
        }

        return o.a;
    }
}
