// Stand-in for Play services' internal Task implementation (minified k2.c.a.b.g.e0): a task that
// is completed once, with its queue of completion listeners (field b) and the lifecycle callback
// (nested a) that cancels listeners tied to an activity when that activity stops.
package k2.c.a.b.g;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;


/**
 * A task is completed once, by setResult or setException, and its queued listeners run then, or at
 * once when added later; unlike Play services' Task it has no cancelled state, so i and j never
 * take cancellation into account.
 */
public final class e0<TResult> extends h<TResult> {
    public interface Listener {
        void onComplete(h<?> task);

        void cancel();
    }

    /** TaskCompletionListenerQueue: b(listener) adds, flush(task) calls each listener once. */
    public static final class Queue {
        private final ArrayDeque<Listener> listeners = new ArrayDeque<>();

        public void b(Listener listener) {
            synchronized (listeners) {
                listeners.add(listener);
            }
        }

        void flush(h<?> task) {
            while (true) {
                Listener next;
                synchronized (listeners) {
                    next = listeners.poll();
                }
                if (next == null) {
                    return;
                }
                next.onComplete(task);
            }
        }
    }

    /** LifecycleCallback "TaskOnStopCallback": cancels its listeners when the activity stops. */
    public static final class a implements k2.c.a.b.b.i.a.c.a {
        public final List<WeakReference<Listener>> b = new ArrayList<>();

        public a(k2.c.a.b.b.i.a.c fragment) {
            fragment.a("TaskOnStopCallback", this);
        }

        @Override
        public void onStop() {
            synchronized (b) {
                for (WeakReference<Listener> reference : b) {
                    Listener listener = reference.get();
                    if (listener != null) {
                        listener.cancel();
                    }
                }
                b.clear();
            }
        }
    }

    private final Object lock = new Object();
    public final Queue b = new Queue();
    private boolean complete;
    private TResult result;
    private Exception exception;

    public static <T> e0<T> forResult(T value) {
        e0<T> task = new e0<>();
        task.setResult(value);
        return task;
    }

    public void setResult(TResult value) {
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
        }
        b.flush(this);
    }

    /**
     * A null error is not refused here, so the task then reads as successful with a null result;
     * Play services' Task rejects a null exception.
     */
    public void setException(Exception error) {
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            exception = error;
        }
        b.flush(this);
    }

    /** Calls the queued listeners if the task is already complete. */
    public void p() {
        synchronized (lock) {
            if (!complete) {
                return;
            }
        }
        b.flush(this);
    }

    @Override
    public boolean i() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public boolean j() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    @Override
    public TResult h() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                // Play services' getResult throws RuntimeExecutionException, a subclass of
                // RuntimeException, while this stub throws a plain RuntimeException that wraps the
                // stored error.
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    @Override
    public Exception g() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public h<TResult> b(Executor executor, c<TResult> listener) {
        b.b(new u<>(executor, listener));
        p();
        return this;
    }

    @Override
    public <T> h<T> f(Executor executor, k2.c.a.b.g.a<TResult, h<T>> continuation) {
        e0<T> next = new e0<>();
        b(executor, task -> {
            try {
                h<T> produced = continuation.a(task);
                if (produced == null) {
                    next.setException(new NullPointerException("Continuation returned null"));
                } else {
                    produced.b(j.b, done -> next.copyFrom(done));
                }
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next;
    }

    @Override
    public <T> h<T> k(g<? super TResult, T> continuation) {
        return l(j.b, continuation);
    }

    @Override
    public <T> h<T> l(Executor executor, g<? super TResult, T> continuation) {
        e0<T> next = new e0<>();
        b(executor, task -> {
            if (!task.j()) {
                next.setException(task.g());
                return;
            }
            try {
                h<T> produced = continuation.a(task.h());
                if (produced == null) {
                    next.setException(new NullPointerException("Continuation returned null"));
                } else {
                    produced.b(j.b, done -> next.copyFrom(done));
                }
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next;
    }

    private void copyFrom(h<TResult> done) {
        if (done.j()) {
            setResult(done.h());
        } else {
            setException(done.g());
        }
    }
}
