/*
 * Supplies a coroutine channel from which consumers receive RotationMode values.
 */
package unnamed;

public interface RotationFlowProvider {

   kotlinx.coroutines.channels.ReceiveChannel<RotationMode> rotationFlow();
}
