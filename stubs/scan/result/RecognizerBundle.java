/* Stand-in for the scanning SDK's public API under the look-alike name used here (the SDK is not served here): only what this app calls. */
package scan.result;

import android.content.Intent;

import com.microblink.entities.recognizers.Recognizer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Holds the recognizers of one scan and carries them from the screen that starts a scan to the
 * scan screen through the intent. Recognizers are live objects, so the intent carries a key and
 * the bundle keeps them in this process.
 */
public class RecognizerBundle {
    public static final String INTENT_KEY = "com.microblink.intent.recognizerBundle";
    private static final Map<Long, Recognizer<?>[]> IN_FLIGHT = new HashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(1);

    private Recognizer<?>[] recognizers;
    private Recognizer<?>[] savedState;

    public RecognizerBundle(Recognizer<?>... recognizers) {
        this.recognizers = recognizers;
    }

    public Recognizer<?>[] getRecognizers() {
        return recognizers;
    }

    public void saveToIntent(Intent intent) {
        long key = NEXT.getAndIncrement();
        synchronized (IN_FLIGHT) {
            IN_FLIGHT.put(key, recognizers);
        }
        intent.putExtra(INTENT_KEY, key);
    }

    /** Takes the recognizers the intent carries; an intent without them leaves the bundle as it is. */
    public void loadFromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(INTENT_KEY)) {
            return;
        }
        Recognizer<?>[] loaded;
        synchronized (IN_FLIGHT) {
            loaded = IN_FLIGHT.get(intent.getLongExtra(INTENT_KEY, 0L));
        }
        if (loaded != null) {
            recognizers = loaded;
        }
    }

    public void saveState() {
        savedState = recognizers;
    }

    public void clearSavedState() {
        savedState = null;
    }
}
