/*
 * MSC exception fixed to code -5 for a failed internal graph initialization.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

public final class GraphInitException extends MSCException {
    public GraphInitException() {
        super(-5, "Internal Graph Init failed");
    }
}
