package app.support.common.helpers.util;

import android.util.Log;

import java.util.Collection;

/**
 * Helpers of the metadata encryption (Metadata.encrypt), written from that caller: a list
 * capacity, an error log, a key check and byte concatenation.
 */
public final class UiUtils {
    private UiUtils() {
    }

    /** The size of a collection, or the fallback for other iterables (collectionSizeOrDefault). */
    public static int capacity(Iterable<?> items, int fallback) {
        return items instanceof Collection ? ((Collection<?>) items).size() : fallback;
    }

    public static void logError(String message, Throwable error) {
        Log.e("Metadata", message, error);
    }

    public static void requireKey(Object key) {
        if (key == null) {
            throw new IllegalStateException("session key not derived");
        }
    }

    public static byte[] concat(byte[] first, byte[] second) {
        byte[] out = new byte[first.length + second.length];
        System.arraycopy(first, 0, out, 0, first.length);
        System.arraycopy(second, 0, out, first.length, second.length);
        return out;
    }
}
