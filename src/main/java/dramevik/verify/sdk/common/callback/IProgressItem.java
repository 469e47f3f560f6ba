/*
 * Holds a TransactionState with a progress value and a received-byte count in final fields, and
 * turns the byte count into display text.
 */
package dramevik.verify.sdk.common.callback;

import app.util.support.JsonUtils;

import dramevik.verify.sdk.common.model.TransactionState;

public class IProgressItem {

    public final TransactionState mState;
    /**
     * Both are ints, so byte counts above Integer.MAX_VALUE cannot be held.
     */
    public final int mProgress, mBytesReceived;

    public IProgressItem(TransactionState state, int progress, int bytesReceived) {
        this.mState = state;
        this.mProgress = progress;
        this.mBytesReceived = bytesReceived;
    }

    /**
     * @return size that has been downloaded, in Kb or bytes
     */

    public String getDownloadedSize() {
        String downloadedSize;
        // The test is strictly greater, so a count exactly equal to JsonUtils.kilobyte still
        // prints with the " bytes" suffix.
        if (mBytesReceived > JsonUtils.kilobyte) {
            downloadedSize = JsonUtils.decimalFormat.format(mBytesReceived / JsonUtils.kilobyte) + " Kb";
        } else {
            downloadedSize = JsonUtils.decimalFormat.format(mBytesReceived) + " bytes";
        }

        return downloadedSize;
    }

}
