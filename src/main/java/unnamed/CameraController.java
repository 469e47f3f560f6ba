package unnamed;

/**
 * The value of a pointer-valued capture parameter: a native handle (such as that of the camera
 * controller) that ParameterApplier hands to the engine's pointer setter. Written from its caller
 * (ParameterApplier).
 */
public final class CameraController {
    public final long value;

    public CameraController(long value) {
        this.value = value;
    }
}
