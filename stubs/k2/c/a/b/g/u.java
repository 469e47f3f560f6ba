// Stand-in for a Play services tasks internal class: an OnCompleteListener registered with the
// executor it runs on; a cancelled one is not called.
package k2.c.a.b.g;

import java.util.concurrent.Executor;

public final class u<TResult> implements e0.Listener {
    private final Executor executor;
    private final Object lock = new Object();
    private c<TResult> listener;

    public u(Executor executor, c<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onComplete(h<?> task) {
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        executor.execute(() -> {
            c<TResult> current;
            synchronized (lock) {
                current = listener;
            }
            if (current != null) {
                current.a((h<TResult>) task);
            }
        });
    }

    @Override
    public void cancel() {
        synchronized (lock) {
            listener = null;
        }
    }
}
