/*
 * Declares start and stop callbacks; the preview frame pool hands out objects of this type.
 */
package app.camera;

public interface FrameLifecycle {
    void onStart();

    void onStop();
}
