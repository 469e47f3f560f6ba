// Stand-in for Firebase remote config's ConfigMetadataClient: its settings (field a), in memory.
package k2.c.c.v.p;

import java.util.HashMap;
import java.util.Map;

/**
 * Kept in a HashMap, unlike Firebase's SharedPreferences, so lost with the process.
 */
public final class ConfigMetadataClient {
    public final Settings a = new Settings();

    public void setMinimumFetchIntervalInSeconds(long seconds) {
        a.putLong("minimum_fetch_interval_in_seconds", seconds);
    }

    public static final class Settings {
        private final Map<String, Long> values = new HashMap<>();

        public synchronized long getLong(String key, long fallback) {
            Long value = values.get(key);
            return value == null ? fallback : value;
        }

        public synchronized void putLong(String key, long value) {
            values.put(key, value);
        }
    }
}
