/*
 * Handles each legacy preview frame. It counts frames, may meter, drives the focus-then-capture
 * sequences and passes the frame to engine.o. Without torch support, in one engine configuration,
 * paused drives a small state machine: running starts autofocus, FocusStartCallback sets a
 * ten-frame countdown, and capture follows when the countdown reaches zero. With torch support,
 * autofocus with FocusDoneCallback restarts every ratio counted frames, and that callback
 * captures.
 */
package app.camera.capture;

import android.hardware.Camera;

public class PreviewFrameCallback implements Camera.PreviewCallback {
	public final CameraController controller;

	public PreviewFrameCallback(CameraController parent) {
		controller = parent;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.AutoFocusCallback focuscb;
		
		// Frames are counted only while no focus is pending, and starting a focus resets state to
		// 0, so each interval is measured from the previous focus.
		if (!controller.focusPending) controller.state++;
		try {
			if (-1 == controller.cameraOrientation) controller.updateCameraOrientation();
		} catch (Exception e) {
			return;
		}

		if (controller.engine.p != 32 || controller.engine.q_2 != 65537 || controller.engine.r_2 != 135175) controller.applyMeteringArea();
		
		if (!controller.torchSupported && controller.engine.p == 32 && controller.engine.q_2 == 65537 && (controller.engine.r_2 == 135170 || controller.engine.r_2 == 135175)) {
			if (controller.paused) {
				controller.paused = false;
				if (controller.running) {
					controller.running = false;
					focuscb = new FocusStartCallback(PreviewFrameCallback.this);
					camera.autoFocus(focuscb);
				}else if (controller.frameCount > 0) {
					controller.frameCount--;
					controller.paused = true;
				}else
					CameraController.capture(controller.engine.v);
			}
		} else if (!controller.torchSupported && controller.mirrored) {
			if (controller.paused) {
				CameraController.capture(controller.engine.v);
				controller.paused = false;
			}
		}

		if (controller.torchSupported) {
			int mode = controller.engine.p;
			// The focus interval in frames is 15 for modes 16, 64 and 128 and 25 otherwise, unless
			// sensorIndex is not -1, which overrides it; e.g. mode 16 refocuses once 15 frames
			// have been counted.
			int ratio = (16 == mode || 64 == mode || 128 == mode) ? 15 : 25;

			int sensorIndex = controller.sensorIndex;
			if (sensorIndex != -1)
				ratio = sensorIndex;
			if (!controller.focusPending && controller.state >= ratio) {
				controller.state = 0;
				controller.focusPending = true;
				controller.engine.E = System.currentTimeMillis();
				focuscb = new FocusDoneCallback(PreviewFrameCallback.this);
				camera.autoFocus(focuscb);
			}
		}
		if (null != controller.engine)
		{
			if (controller.engine.m == InitState.IS_START && controller.engine.n == PreviewType.SURFACE && 1 == controller.engine.s)
			{
				int mode = controller.engine.p;
				if (4 == mode)
				{
					throw new NullPointerException();
				}
				else if (2 == mode)
				{
					throw new NullPointerException();
				}
				else if (1 == mode)
				{
					if (controller.engine.s > 0)
						throw new NullPointerException();
				}
			}

			// The configuration excluded here also skips metering above; its frames reach the
			// engine only from stills, through FrameProcessTask.
			if (controller.engine.p != 32 || controller.engine.q_2 != 65537 || controller.engine.r_2 != 135175) controller.engine.o(data, controller.cameraOrientation, controller.previewWidth, controller.previewHeight, controller.previewEnabled);
		}
		// While flashRequested is set, each frame hands the camera a fresh 3110400-byte buffer for
		// later frames.
		if (controller.flashRequested) {
			controller.camera.addCallbackBuffer(new byte[3110400]);
		}
	}
}
