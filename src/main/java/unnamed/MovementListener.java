package unnamed;

/**
 * Told when a movement (or the lack of one) is detected. Written from its callers
 * (FaceMovementDetector, FaceMovementChecker).
 */
public interface MovementListener {
    void onMovementDetected();
}
