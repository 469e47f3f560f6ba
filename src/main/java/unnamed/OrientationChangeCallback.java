package unnamed;

/**
 * The capture handler's orientation listener: OrientationSensorListener hands the handler
 * (handler) a copy of the provider's orientation. Written from its callers (OrientationSensorListener,
 * BaseCaptureHandler).
 */
public abstract class OrientationChangeCallback implements OrientationListener {
    public final BaseCaptureHandler handler;

    public OrientationChangeCallback(BaseCaptureHandler handler) {
        this.handler = handler;
    }
}
