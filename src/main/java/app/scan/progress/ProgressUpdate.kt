/*
 * A suspend function object that switches to the main dispatcher and applies one progress item
 * through ProgressUiUpdate, so callers may invoke it from any coroutine context.
 */
package app.scan.progress

import dramevik.verify.sdk.common.model.ProgressItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProgressUpdate(
    private val activity: BlinkIDScanActivity,
    private val progressItem: ProgressItem
) : suspend() -> Unit {
    override suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            ProgressUiUpdate(activity, progressItem).update()
        }
    }
}
