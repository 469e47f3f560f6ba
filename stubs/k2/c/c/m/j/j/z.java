// Stand-in for Crashlytics' non-fatal write: the report goes to the log.
package k2.c.c.m.j.j;

import android.util.Log;

/**
 * Only logs the throwable with Log.w; Crashlytics records and uploads a report.
 */
public final class z implements Runnable {
    private final long timestamp;
    private final Throwable exception;
    private final Thread thread;

    public z(x_2 controller, long timestamp, Throwable exception, Thread thread) {
        this.timestamp = timestamp;
        this.exception = exception;
        this.thread = thread;
    }

    @Override
    public void run() {
        Log.w("FirebaseCrashlytics", "Non-fatal at " + timestamp + " on " + thread.getName(), exception);
    }
}
