/*
 * Log levels with numeric codes from 0 upward, plus -1 for DISABLE. int2enum maps each code to its
 * constant's name and is filled once when the class loads.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public enum LogLevel2 {
    DEBUG(0),
    INFO(1),
    WARNING(2),
    ERROR(3),
    DISABLE(-1);

    public final int level;

    LogLevel2(int lvl) {
        level = lvl;
    }

    public static final Map<Integer, String> int2enum = new HashMap<>();

    static {
        for (LogLevel2 logLevel2 : LogLevel2.values()) {
            int2enum.put(logLevel2.level, logLevel2.name());
        }
    }
}
