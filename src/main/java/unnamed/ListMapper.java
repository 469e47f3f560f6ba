package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies mapper to each element in order and returns a new list of the same length. The input
 * list is not modified.
 */
public final class ListMapper extends q5.w.c.l implements q5.w.b.l<List<byte[]>, List<? extends byte[]>> {
    public final q5.w.b.l $mapper;

    public ListMapper(q5.w.b.l mapper) {
        super(1);
        this.$mapper = mapper;
    }

    @Override
    public final List<? extends byte[]> invoke(List<byte[]> list) {
        q5.w.c.k.f(list, "it");
        q5.w.b.l mapper = $mapper;
        ArrayList arrayList = new ArrayList(p.a.a.b.g.j.T(list, 10));
        for (Object obj : list) {
            arrayList.add(mapper.invoke(obj));
        }
        return arrayList;
    }
}
