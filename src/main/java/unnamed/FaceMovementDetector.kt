package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class FaceMovementDetector(val events: MovementListener) : MovementListener {

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)
    val notifyScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    /**
     * FaceMovementChecker keeps looping only while this is true.
     */
    var running: Boolean = false

    /**
     * Set at construction, so the first notification comes at least 5000 ms later.
     */
    var lastNotifyTime = System.currentTimeMillis()

    private var lastPoint = Pair(0,0)

    override fun onMovementDetected() {
        events.onMovementDetected()
    }
}
