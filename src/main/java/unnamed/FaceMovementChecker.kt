package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FaceMovementChecker(private val detector: FaceMovementDetector) {
    suspend fun checkFaceMovement() {
        // running is read only between passes, so a stop takes effect after the current 500 ms
        // delay.
        while (detector.running) {
            // Launch a new coroutine to check for face movement.
            detector.notifyScope.launch {
                // Notifies at most once per 5000 ms. This check and update always run on the Main
                // scope.
                if (System.currentTimeMillis() - detector.lastNotifyTime >= 5000) {
                    detector.lastNotifyTime = System.currentTimeMillis()
                    detector.events.onMovementDetected()
                }
            }.join() // Wait for the coroutine to finish before checking again.

            // Sleep for a short interval (e.g., 500 milliseconds) before checking again.
            delay(500)
        }
    }
}
