/*
 * Sorts by ascending ParamModel index; arguments must be ParamModel or the cast fails.
 */
package app.ui.customparams;

import java.util.Comparator;

public final class IndexOrderComparatorB<T> implements Comparator<T> {

    @Override
    public final int compare(T a, T b) {
        return Integer.compare(((ParamModel) a).index, ((ParamModel) b).index);
    }
}
