// Stand-in for Firebase's com.google.firebase.FirebaseApp (minified k2.c.c.g). Firebase can't be
// had here: this app holds the components the code looks up (remote config; Crashlytics), one set
// per running Application.
package k2.c.c;

import android.app.ActivityThread;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import k2.c.c.m.i;
import k2.c.c.v.n;

public final class g {
    private static final Object NO_APPLICATION = new Object();
    private static final WeakHashMap<Object, g> INSTANCES = new WeakHashMap<>();

    /** The component container: d.a(type) returns the registered component or null. */
    public final Components d = new Components();

    private g() {
        d.put(n.class, new n());
        d.put(i.class, new i());
    }

    /** getInstance() */
    public static g b() {
        Object key = ActivityThread.currentApplication();
        if (key == null) {
            key = NO_APPLICATION;
        }
        synchronized (INSTANCES) {
            g app = INSTANCES.get(key);
            if (app == null) {
                app = new g();
                INSTANCES.put(key, app);
            }
            return app;
        }
    }

    /** checkNotDeleted(): this app is never deleted. */
    public void a() {
    }

    public static final class Components {
        private final Map<Class<?>, Object> components = new HashMap<>();

        void put(Class<?> type, Object component) {
            components.put(type, component);
        }

        public <T> T a(Class<T> type) {
            return type.cast(components.get(type));
        }
    }
}
