/* Stand-in for Play Core in-app review (k2.c.a.c.a = com.google.android.play.core, minified; there is no Play Store here): a review request never succeeds. */
package k2.c.a.c.a.g;

/** A task: complete with a result or with an exception. */
public class r<T> {
    public final p<T> b = new p<>();
    private boolean complete;
    private T result;
    private Exception exception;

    /** isSuccessful() */
    public synchronized boolean b() {
        return complete && exception == null;
    }

    /** getResult() */
    public synchronized T a() {
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    /** setResult() */
    public synchronized void d(T value) {
        result = value;
        complete = true;
        e();
    }

    /** setException() */
    public synchronized void c(Exception error) {
        exception = error;
        complete = true;
    }

    /** Runs the listeners once the task is complete. */
    public void e() {
        boolean done;
        synchronized (this) {
            done = complete;
        }
        if (done) {
            b.flush(this);
        }
    }
}
