// Stand-in for Play services' com.google.android.gms.tasks.TaskExecutors: a is MAIN_THREAD.
package k2.c.a.b.g;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class j {
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);

    /** Runs the command on the thread that completes the task. */
    public static final Executor b = Runnable::run;

    private j() {
    }
}
