// Stand-in for a Play services tasks internal helper: checks the executor a listener runs on.
package k2.c.a.b.g;

import java.util.concurrent.Executor;

public final class g0 {
    private g0() {
    }

    public static Executor a(Executor executor) {
        if (executor == null) {
            throw new NullPointerException("Executor must not be null");
        }
        return executor;
    }
}
