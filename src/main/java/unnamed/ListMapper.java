/*
 * Function that applies the captured mapper to each item of a list and returns the results in a
 * new list in the same order; an empty list gives an empty list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListMapper extends kotlin.jvm.internal.Lambda<List<? extends byte[]>> implements kotlin.jvm.functions.Function1<List<byte[]>, List<? extends byte[]>> {
    public final kotlin.jvm.functions.Function1 $mapper;

    public ListMapper(kotlin.jvm.functions.Function1 mapper) {
        super(1);
        this.$mapper = mapper;
    }

    @Override
    public final List<? extends byte[]> invoke(List<byte[]> list) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "it");
        kotlin.jvm.functions.Function1 mapper = $mapper;
        // The mapper is a raw Function1, so its results are added without any type check.
        ArrayList arrayList = new ArrayList(p.a.a.b.g.j.T(list, 10));
        for (Object obj : list) {
            arrayList.add(mapper.invoke(obj));
        }
        return arrayList;
    }
}
