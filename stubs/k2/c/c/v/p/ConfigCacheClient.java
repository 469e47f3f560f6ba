// Stand-in for Firebase remote config's ConfigCacheClient: one config container kept in memory.
package k2.c.c.v.p;

import k2.c.a.b.g.e0;
import k2.c.a.b.g.h;

public final class ConfigCacheClient {
    private f container;

    /** get(): a task with the cached container (null when none). */
    public synchronized h<f> b() {
        return e0.forResult(container);
    }

    public synchronized f peek() {
        return container;
    }

    public synchronized void put(f value) {
        container = value;
    }
}
