/*
 * Watches device rotation on a background coroutine and calls onMovement with
 * DEVICE_MOVEMENT_ROTATION for each value a strategy emits. Before reading, start sets up the
 * provider's channel and sensor listener under a lock on the provider.
 */
package unnamed

import android.hardware.SensorManager
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

internal class MovementDetector(
    private val onMovement: (BioCaptureInfo) -> Unit,
    @JvmField val rotationProvider: SoftwareRotationProvider
) {
    @JvmField var running = false
    @JvmField val scope = CoroutineScope(Dispatchers.Default)

    fun start() {
        scope.launch {
            // The lock makes the check, registration and state change one step, so a second start
            // while the state is INITIALIZE throws instead of registering twice.
            synchronized(rotationProvider) {
            if (rotationProvider.state == SoftwareRotationProvider.RotationState.INITIALIZE) {
                throw Exception("rotationChannel was created, you can not register 2 times")
            }
            // A conflated channel drops older rotations, so the sensor side never suspends.
            rotationProvider.rotationChannel =
                Channel(
                    capacity = Channel.CONFLATED
                ) // creates a new rotation channel to have the current value
            rotationProvider.sensorManager.registerListener(
                rotationProvider.sensorListener,
                rotationProvider.rotationSensor,
                SensorManager.SENSOR_DELAY_NORMAL
            )

            rotationProvider.state = SoftwareRotationProvider.RotationState.INITIALIZE
            }

            val rotationStrategies = listOf<MovementStrategy>(
                RotationStrategy(rotationProvider.rotationChannel)
            )

            // consumeEach suspends until its channel closes, so strategies are read one after
            // another.
            rotationStrategies.forEach { strategy ->
                strategy.rotationFlow().consumeEach {
                    onMovement(BioCaptureInfo.DEVICE_MOVEMENT_ROTATION)
                }
            }
        }
    }
}
