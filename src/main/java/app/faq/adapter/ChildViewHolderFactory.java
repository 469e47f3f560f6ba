package app.faq.adapter;

import android.view.ViewGroup;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

/**
 * Creates a child view holder through the adapter for the given parent view and view type.
 */
public final class ChildViewHolderFactory extends Lambda implements Function2 {
    public final CollapsibleAdapter adapter;

    public ChildViewHolderFactory(CollapsibleAdapter adapter) {
        super(2);
        this.adapter = adapter;
    }

    /**
     * groupArg must be a ViewGroup and typeArg any Number, since it is unboxed with intValue().
     * Other types throw ClassCastException.
     */
    public Object invoke(Object groupArg, Object typeArg) {
        ViewGroup viewGroup = (ViewGroup) groupArg;
        int type = ((Number) typeArg).intValue();
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        return adapter.onCreateChildViewHolder(viewGroup, type);
    }
}
