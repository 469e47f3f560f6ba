// Stand-in for Play services' LifecycleFragmentImpl: the hidden framework fragment (tag
// "LifecycleFragmentImpl") that holds lifecycle callbacks for a plain Activity.
package k2.c.a.b.b.i.a;

import android.app.Activity;
import android.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Holds named callbacks for an Activity, but only onStop reaches them here, whereas Play services'
 * LifecycleFragmentImpl also passes on other lifecycle events such as onStart and onDestroy.
 */
@SuppressWarnings("deprecation")
public class e extends Fragment implements c {
    public static final WeakHashMap<Activity, WeakReference<e>> d0 = new WeakHashMap<>();

    private final Map<String, c.a> callbacks = new LinkedHashMap<>();

    @Override
    public <T extends c.a> T i(String name, Class<T> type) {
        synchronized (callbacks) {
            return type.cast(callbacks.get(name));
        }
    }

    @Override
    public void a(String name, c.a callback) {
        synchronized (callbacks) {
            if (callbacks.containsKey(name)) {
                throw new IllegalArgumentException("LifecycleCallback with tag " + name + " already added to this fragment.");
            }
            callbacks.put(name, callback);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        synchronized (callbacks) {
            for (c.a callback : callbacks.values()) {
                callback.onStop();
            }
        }
    }
}
