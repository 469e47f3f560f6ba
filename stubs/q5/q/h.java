// Stand-in under a minified name: hands each call on to kotlin.collections
// (CollectionsKt and ArraysKt).
package q5.q;

import java.util.Collection;
import java.util.List;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class h {
    private h() {
    }

    public static <T> List<T> a(T[] array) {
        return ArraysKt.asList(array);
    }

    public static <T> List<T> b(List<? extends T> list) {
        return CollectionsKt.toList(list);
    }

    public static byte[] e(byte[] array, int from, int to) {
        return ArraysKt.copyOfRange(array, from, to);
    }

    public static <T> List<T> f(Iterable<? extends T> items, int count) {
        return CollectionsKt.drop(items, count);
    }

    public static <T> T j(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    public static <T> T l(List<? extends T> list) {
        return CollectionsKt.single(list);
    }

    public static <T> T m(List<? extends T> list, int index) {
        return CollectionsKt.getOrNull(list, index);
    }

    public static <T> T q(List<? extends T> list) {
        return CollectionsKt.last(list);
    }

    public static <T> T r(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    public static <T> List<T> v(Iterable<? extends T> items, int count) {
        return CollectionsKt.take(items, count);
    }

    public static byte[] w(Collection<Byte> bytes) {
        return CollectionsKt.toByteArray(bytes);
    }
}
