/*
 * Writes Android log lines at verbose, debug, info and error level, each tagged with the simple
 * name of the owner's class. The class holds no state: its constructor is private and every method
 * is static.
 */
package app.scan.prefs;

import android.util.Log;

/**
 * Log lines of the scan screen and the camera code, tagged with the caller's class name.
 */
public final class Logger {
    private Logger() {
    }

    private static String tag(Object owner) {
        if (owner == null) {
            return "Scan";
        }
        // A Class passed from static code is used as it is, so Foo.class gives the tag "Foo"
        // rather than "Class"; a null owner gives "Scan".
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        return type.getSimpleName();
    }

    public static void log(Object owner, String message) {
        Log.v(tag(owner), message);
    }

    public static void debug(Object owner, String message) {
        Log.d(tag(owner), message);
    }

    public static void info(Object owner, String message) {
        Log.i(tag(owner), message);
    }

    public static void i(Object owner, String message) {
        Log.i(tag(owner), message);
    }

    public static void error(Object owner, Throwable throwable, String message) {
        Log.e(tag(owner), message, throwable);
    }
}
