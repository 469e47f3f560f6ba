// Stand-in for Play services' com.google.android.gms.tasks.Continuation.
package k2.c.a.b.g;

public interface a<TResult, TContinuationResult> {
    TContinuationResult a(h<TResult> task) throws Exception;
}
