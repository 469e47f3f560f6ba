/*
 * Forwards movement callbacks to events. start launches a FaceMovementChecker on the Default
 * scope, which, while running is true, polls every 500 ms and notifies events on the Main scope at
 * most once per 5000 ms.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FaceMovementDetector(val events: MovementListener) : MovementListener {

    @JvmField val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)
    val notifyScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    @JvmField var running: Boolean = false

    /**
     * Set at construction, so the first notification comes no sooner than 5000 ms after creation.
     */
    @JvmField var lastNotifyTime = System.currentTimeMillis()

    @JvmField var lastPoint = Pair(0,0)

    override fun onMovementDetected() {
        events.onMovementDetected()
    }

    /** Checks on [scope], while [running], that the face keeps moving (FaceMovementChecker). */
    fun start() {
        scope.launch { FaceMovementChecker(this@FaceMovementDetector).checkFaceMovement() }
    }
}
