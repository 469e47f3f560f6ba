/*
 * Holds one progress report for a transaction: its state, a progress value and a byte count, plus
 * a text message that starts as the state name. getPercentage turns the received byte count into a
 * percentage capped at 99.
 */
package dramevik.verify.sdk.common.model

import dramevik.verify.sdk.common.callback.IProgressItem
import java.util.Locale

data class ProgressItem(val state: TransactionState, val progress: Int = 0, val bytes: Int) :
    IProgressItem(state, progress, bytes) {
    /**
     * Starts as the state name in lower case, using Locale.ROOT so the device language does not
     * change it; only code in the same module can replace it.
     */
    var message: String = state.name.lowercase(Locale.ROOT)
        internal set

    /**
     * Equality and hashing cover state, progress and bytes only, so two items that differ only in
     * message compare equal and hash alike.
     */
    override fun hashCode(): Int {
        var result = state.hashCode()
        result = 31 * result + progress.hashCode()
        result = 31 * result + bytes.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgressItem) return false

        if (state != other.state) return false
        if (progress != other.progress) return false
        if (bytes != other.bytes) return false

        return true
    }

    /**
     * Divides the inherited mBytesReceived by 50000 and scales it to a percentage. For example,
     * 25000 bytes gives 50, and 60000 bytes gives 99 because the result is capped.
     */
    fun getPercentage(): Int {
        val percentage = ((mBytesReceived.toFloat() / 50000) * 100f)
        if (percentage >= 100f) return 99
        return percentage.toInt()
    }
}
