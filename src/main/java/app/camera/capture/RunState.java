package app.camera.capture;

// Java run state
public enum RunState {
    /**
     * Only two values exist; there is no intermediate starting state.
     */
    STOPPED,
    STARTED
}
