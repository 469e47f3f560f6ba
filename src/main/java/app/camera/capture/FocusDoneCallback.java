/*
 * Completes an autofocus started by PreviewFrameCallback. If the controller is paused, it logs the
 * time since engine.E, resets E, disables the preview, captures a still and clears paused.
 * focusPending is cleared in every case so the next focus can start.
 */
package app.camera.capture;

import android.hardware.Camera;

public class FocusDoneCallback implements Camera.AutoFocusCallback {
	public final PreviewFrameCallback owner;
	
	public FocusDoneCallback(PreviewFrameCallback parent) {
		owner = parent;
	}
	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (owner.controller.paused) {
			owner.controller.engine.F = System.currentTimeMillis();
			owner.controller.engine.x.LogCallback(1, new StringBuilder("GAME_TIMING focus = ").append(owner.controller.engine.F - owner.controller.engine.E).append(" ms").toString());
			owner.controller.engine.E = System.currentTimeMillis();
			owner.controller.previewEnabled = false;
			CameraController.capture(owner.controller.engine.v);
			owner.controller.paused = false;
		}
		owner.controller.focusPending = false;
	}
}
