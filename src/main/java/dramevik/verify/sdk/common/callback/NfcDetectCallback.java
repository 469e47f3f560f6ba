package dramevik.verify.sdk.common.callback;

import android.nfc.Tag;

/**
 * Callback handed a discovered NFC Tag that answers with a boolean result.
 */
public interface NfcDetectCallback {
    public boolean onTagDiscovered(Tag tag);
}
