// Stand-in for Firebase remote config's ConfigFetchHandler. The remote config server can't be
// had here; its stand-in (b) serves the values the app gave locally (the default configs) and
// stores them as the fetched configs.
package k2.c.c.v.p;

import java.util.concurrent.Executor;

import org.json.JSONObject;

import k2.c.a.b.g.e0;
import k2.c.a.b.g.h;

public final class k {
    /** DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS: 12 hours. */
    public static final long j_2 = 43200L;

    public final Executor c;
    public final ConfigCacheClient f;
    public final ConfigMetadataClient h;
    private final ConfigCacheClient defaults;

    public k(Executor executor, ConfigCacheClient fetched, ConfigCacheClient defaults, ConfigMetadataClient metadata) {
        this.c = executor;
        this.f = fetched;
        this.defaults = defaults;
        this.h = metadata;
    }

    /** The fetch: the server stand-in answers with the app's local values. */
    public static h<f> b(k handler, long minimumFetchIntervalInSeconds, h<f> cachedConfigs) {
        f served = handler.defaults.peek();
        f response = served == null ? new f(new JSONObject()) : served;
        handler.f.put(response);
        return e0.forResult(response);
    }
}
