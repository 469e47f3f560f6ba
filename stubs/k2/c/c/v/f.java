// Stand-in for Firebase's FirebaseRemoteConfig (minified k2.c.c.v.f). The remote config server
// can't be had here: its stand-in (ConfigFetchHandler) serves the values the app gives this
// object locally through setDefaultsAsync, and activate() makes the fetched values active.
package k2.c.c.v;

import java.util.Map;
import java.util.concurrent.Executor;

import k2.c.a.b.g.e0;
import k2.c.a.b.g.h;
import k2.c.c.v.p.ConfigCacheClient;
import k2.c.c.v.p.ConfigMetadataClient;
import k2.c.c.v.p.k;
import k2.c.c.v.p.m;

public final class f {
    /** The executor that remote config work runs on. */
    public final Executor b = k2.c.a.b.g.j.a;
    public final ConfigCacheClient c = new ConfigCacheClient();
    public final ConfigCacheClient d = new ConfigCacheClient();
    public final ConfigCacheClient e = new ConfigCacheClient();
    public final ConfigMetadataClient h = new ConfigMetadataClient();
    public final k f = new k(b, c, e, h);
    public final m g = new m(b, d, e);

    /** setDefaultsAsync(defaults): the in-app default values. */
    public h<Void> setDefaultsAsync(Map<String, Object> defaults) {
        e.put(k2.c.c.v.p.f.of(defaults));
        return e0.forResult(null);
    }

    /** activate(): true when fetched values were made active. */
    public h<Boolean> a() {
        k2.c.c.v.p.f fetched = c.peek();
        if (fetched == null || fetched.equals(d.peek())) {
            return e0.forResult(false);
        }
        d.put(fetched);
        return e0.forResult(true);
    }

    /** setConfigSettings, as the Callable e runs it. */
    void applySettings(k settingsHolder, k2.c.c.v.k settings) {
        h.setMinimumFetchIntervalInSeconds(settings.b);
    }
}
