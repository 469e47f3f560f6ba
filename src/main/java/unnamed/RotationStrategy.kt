/*
 * Turns a channel of rotation vectors into conflated ROTATION events from a producer on the
 * Default dispatcher. The first vector seeds both reference points. Each later vector fires an
 * event when any axis moved at least 10 from the previous vector or at least 25 from the last
 * reported one, and the loop then waits 300 ms.
 */
package unnamed

import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.delay

class RotationStrategy(private val rotationChannel: Channel<Vec3Base.Vec3>): MovementSource {
    private val debounceMillis = 300L
    override fun rotationFlow(): ReceiveChannel<MovementType> {
        return CoroutineScope(Dispatchers.Default).produce(EmptyCoroutineContext, capacity = Channel.CONFLATED) {

            // Ends without events if the source is closed and drained, so receive() below won't
            // throw in that case.
            if (rotationChannel.isClosedForSend && rotationChannel.isEmpty) return@produce
            var prev = rotationChannel.receive()
            var lastRotation: Vec3Base.Vec3 = prev

            for (rotation in rotationChannel) {
                val isCriticalChange = exceedsThreshold(prev, rotation, 10.0f)
                val isMovementDetected = exceedsThreshold(lastRotation, rotation, 25.0f)
                if (isCriticalChange || isMovementDetected) {
                    send(MovementType.ROTATION)
                    lastRotation = rotation
                }
                prev = rotation
                // debounce the incoming detections by delaying
                delay(debounceMillis)
            }
        }
    }
    companion object{
        private fun exceedsThreshold(previous: Vec3Base.Vec3, current: Vec3Base.Vec3, constraint: Float) : Boolean{
            val xMovement = abs(current.x - previous.x)
            val yMovement = abs(current.y - previous.y)
            val zMovement = abs(current.z - previous.z)
            // Example: (0,0,0) to (3,12,1) gives a y movement of 12, which meets 10 but not 25.
            return xMovement >= constraint || yMovement >= constraint || zMovement >= constraint
        }
    }
}
