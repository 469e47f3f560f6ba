// Stand-in for FirebaseRemoteConfig's setConfigSettingsAsync Callable.
package k2.c.c.v;

import java.util.concurrent.Callable;

/**
 * Only the minimum fetch interval is applied; the fetch timeout is dropped.
 */
public final class e implements Callable<Void> {
    private final f config;
    private final k settings;

    public e(f config, k settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.applySettings(config.f, settings);
        return null;
    }
}
