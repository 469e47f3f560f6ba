package app.locale.alvonor;

import java.util.Comparator;

import app.ui.customparams.ParamModel;

/**
 * A comparator used to sort [ParamModel]s according to their index
 */
public final class ParamKeyComparator<T> implements Comparator<ParamModel> {

    @Override
    public final int compare(ParamModel t1, ParamModel t2) {
        // Only the index fields are passed, so names play no part despite the class name.
        return p.a.a.b.g.j.V(t1.index, t2.index);
    }
}
