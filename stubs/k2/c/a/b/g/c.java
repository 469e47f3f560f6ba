// Stand-in for Play services' com.google.android.gms.tasks.OnCompleteListener.
package k2.c.a.b.g;

public interface c<TResult> {
    void a(h<TResult> task);
}
