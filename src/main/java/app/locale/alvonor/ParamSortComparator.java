package app.locale.alvonor;

import java.util.Comparator;

import app.ui.customparams.ParamModel;

/**
 * A comparator used to sort [ParamModel]s according to their index
 */
public final class ParamSortComparator<T> implements Comparator<ParamModel> {

    @Override
    public final int compare(ParamModel t1, ParamModel t2) {
        // Only the index fields of the two models take part; names play no part.
        return p.a.a.b.g.j.V(t1.index, t2.index);
    }
}
