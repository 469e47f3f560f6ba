package unnamed;

/**
 * The face capture's movement listener: FaceMovementDetector reports through it that the face has
 * not moved for a while. Written from its caller (FaceCaptureHandler).
 */
public abstract class FaceMovementsListener implements MovementListener {
    public abstract void onFaceNotMoving();

    @Override
    public void onMovementDetected() {
        onFaceNotMoving();
    }
}
