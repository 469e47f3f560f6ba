// Stand-in for Crashlytics' Runnable-to-Callable wrapper of the background worker.
package k2.c.c.m.j.j;

import java.util.concurrent.Callable;

public final class n implements Callable<Void> {
    private final Runnable work;

    public n(m worker, Runnable work) {
        this.work = work;
    }

    @Override
    public Void call() {
        work.run();
        return null;
    }
}
