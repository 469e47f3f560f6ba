// Stand-in for Firebase remote config's ConfigGetParameterHandler: listeners (a), their executor
// (b), the active configs (c) and the default configs (d).
package k2.c.c.v.p;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executor;

import k2.c.a.b.b.l.b_2;

public final class m {
    public final Set<b_2<String, f>> a = new LinkedHashSet<>();
    public final Executor b;
    public final ConfigCacheClient c;
    public final ConfigCacheClient d;

    public m(Executor executor, ConfigCacheClient activated, ConfigCacheClient defaults) {
        this.b = executor;
        this.c = activated;
        this.d = defaults;
    }

    /** getConfigsFromCache(cache) */
    public static f a(ConfigCacheClient cache) {
        return cache.peek();
    }

    /** The listener call made for each value read from the active configs. */
    public static void b(b_2<String, f> listener, String key, f container) {
        listener.a(key, container);
    }
}
