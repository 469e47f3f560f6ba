// Stand-in for Play services' com.google.android.gms.common.util.BiConsumer.
package k2.c.a.b.b.l;

public interface b_2<T, U> {
    void a(T first, U second);
}
