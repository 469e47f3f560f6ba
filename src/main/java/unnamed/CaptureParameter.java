package unnamed;

/**
 * An extra engine parameter of a capture (KeyValuePair), applied by ParameterApplier. Written from
 * its callers.
 */
public interface CaptureParameter {
}
