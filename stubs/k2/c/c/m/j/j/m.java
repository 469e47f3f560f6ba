// Stand-in for Crashlytics' CrashlyticsBackgroundWorker: runs submitted work in order.
package k2.c.c.m.j.j;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class m {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Crashlytics Exception Handler");
        thread.setDaemon(true);
        return thread;
    });

    public <T> Future<T> b(Callable<T> work) {
        return executor.submit(work);
    }
}
