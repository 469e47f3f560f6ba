/*
 * Applies one ProgressItem to the scan activity's progress views, and ProgressUpdate runs this on
 * the main thread. In compact result mode nothing changes. At progress 100 the bar turns
 * indeterminate with a 99 percent label. Any positive value swaps the spinner for the horizontal
 * bar once and starts a single ProgressTimer, guarded by the activity's scanFinished flag. Zero or
 * below resets the views to the communicating spinner state.
 */
package app.scan.progress

import android.view.View
import com.dramevik.idverify.android.R
import dramevik.verify.sdk.common.model.ProgressItem
import dramevik.verify.sdk.common.model.TransactionState
import app.verify.results.ResultBuilder
import kotlin.jvm.internal.Ref

class ProgressUiUpdate(
    private val activity: BlinkIDScanActivity,
    private val progressItem: ProgressItem
) {

    fun update() {

        if (ResultBuilder.isCompactMode) return

        val binding = activity.binding

        when (progressItem.progress) {
            // At 100 the text reads 99 percent and the horizontal bar becomes indeterminate
            // instead of showing a filled value.
            100 -> {
                binding?.layoutProgress?.progressHorizontal?.isIndeterminate = true
                binding?.layoutProgress?.messageView?.text =
                    activity.getString(R.string.txt_percentage, 99)
            }
            else -> {
                // For any value other than 100, a still-visible custom scan frame is hidden and
                // the progress frame is shown first, so the progress views become visible.
                if (binding?.scanPdfCustom?.frame?.visibility == View.VISIBLE) {
                    binding.frameProgress?.visibility = View.VISIBLE
                    binding.layoutProgress?.progressCompat?.visibility = View.VISIBLE
                    binding.scanPdfCustom?.frame?.visibility = View.GONE
                }
                if (progressItem.progress > 0) {
                    // The horizontal bar still being gone marks the first positive update, so the
                    // swap to it and the countdown cancellation happen only once.
                    if (binding?.layoutProgress?.progressHorizontal?.visibility == View.GONE) {
                        binding.layoutProgress?.progressBar?.visibility = View.GONE
                        binding.layoutProgress?.progressHorizontal?.visibility = View.VISIBLE
                        binding.layoutProgress?.subMessageView?.visibility = View.VISIBLE
                        binding.layoutProgress?.subMessageView?.text =
                            activity.getString(R.string.txt_receiving_data)
                        activity.countDownTimer?.cancel()
                    }
                    // scanFinished is set before the timer starts, so later positive updates do
                    // not start a second timer; each timer receives a fresh counter starting at 0.
                    if (!activity.scanFinished) {
                        activity.scanFinished = true
                        ProgressTimer(Ref.IntRef(), activity).start()
                    }
                } else {
                    // Non-positive progress, for example 0 or -1, resets the bar to 0, shows the
                    // spinner with the communicating text and cancels the countdown.
                    binding?.layoutProgress?.progressHorizontal?.progress = 0
                    binding?.layoutProgress?.messageView?.text =
                        activity.getString(R.string.txt_communicating)
                    binding?.layoutProgress?.subMessageView?.visibility = View.GONE
                    activity.countDownTimer?.cancel()
                    binding?.layoutProgress?.progressBar?.visibility = View.VISIBLE
                    binding?.layoutProgress?.progressHorizontal?.visibility = View.GONE
                    binding?.layoutProgress?.subMessageView?.visibility = View.GONE
                    if (progressItem.state == TransactionState.INITIALIZING) {
                        binding?.layoutProgress?.messageView?.text =
                            activity.getString(R.string.txt_communicating)
                    }
                }
            }
        }
    }
}
