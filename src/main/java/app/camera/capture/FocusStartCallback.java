/*
 * Once autofocus finishes, it sets frameCount to 10 and paused, so PreviewFrameCallback counts ten
 * more frames down before it captures.
 */
package app.camera.capture;

import android.hardware.Camera;

public class FocusStartCallback implements Camera.AutoFocusCallback {
	public final PreviewFrameCallback owner;
	
	public FocusStartCallback(PreviewFrameCallback parent) {
		owner = parent;
	}
	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		owner.controller.frameCount = 10;
		owner.controller.paused = true;
	}
}
