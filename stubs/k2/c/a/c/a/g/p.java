/* Stand-in for Play Core in-app review (k2.c.a.c.a = com.google.android.play.core, minified; there is no Play Store here): a review request never succeeds. */
package k2.c.a.c.a.g;

import java.util.ArrayList;
import java.util.List;

/** The listener queue of a task. */
public class p<T> {
    private final List<g<T>> listeners = new ArrayList<>();

    public synchronized void a(g<T> listener) {
        listeners.add(listener);
    }

    synchronized void flush(r<T> task) {
        for (g<T> listener : listeners) {
            listener.run(task);
        }
        listeners.clear();
    }
}
