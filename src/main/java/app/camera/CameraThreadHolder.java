/*
 * Enum singleton that creates and starts one CameraThread named "Camera1" when INSTANCE is first
 * initialized, and exposes it as a CameraWorker.
 */
package app.camera;

public enum CameraThreadHolder {
    INSTANCE;

    public CameraWorker cameraThread;

    CameraThreadHolder() {
        CameraThread thread = new CameraThread("Camera1");
        thread.start();
        this.cameraThread = thread;
    }
}
