// Stand-in for Play services' com.google.android.gms.tasks.Task (minified k2.c.a.b.g.h), which is
// not served here: the members the app's update check calls.
package k2.c.a.b.g;

import java.util.concurrent.Executor;

public abstract class h<TResult> {
    /** isComplete() */
    public abstract boolean i();

    /** isSuccessful() */
    public abstract boolean j();

    /** getResult() */
    public abstract TResult h();

    /** getException() */
    public abstract Exception g();

    /** addOnCompleteListener(executor, listener) */
    public abstract h<TResult> b(Executor executor, c<TResult> listener);

    /** continueWithTask(executor, continuation) */
    public abstract <T> h<T> f(Executor executor, a<TResult, h<T>> continuation);

    /** onSuccessTask(continuation), run on the thread that completes this task */
    public abstract <T> h<T> k(g<? super TResult, T> continuation);

    /** onSuccessTask(executor, continuation) */
    public abstract <T> h<T> l(Executor executor, g<? super TResult, T> continuation);
}
