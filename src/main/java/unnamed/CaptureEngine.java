package unnamed;

/**
 * Applies the extra parameters of a capture to the engine (ParameterApplier). Written from its
 * callers (BaseCaptureHandler).
 */
public interface CaptureEngine {
    void apply(CaptureParameter captureParameter);
}
