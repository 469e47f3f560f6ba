// Stand-in for Play services' com.google.android.gms.tasks.SuccessContinuation.
package k2.c.a.b.g;

public interface g<TResult, TContinuationResult> {
    h<TContinuationResult> a(TResult result) throws Exception;
}
