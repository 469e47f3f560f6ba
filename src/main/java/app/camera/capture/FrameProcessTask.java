/*
 * Background task that hands a captured frame to the engine. For the listed combinations of
 * engine.p, q_2 and r_2, it passes frameBufferA with its stored dimensions to engine.o and then
 * drops that buffer; otherwise frameBufferB and its length go to MSCPushImageBuffer. onPostExecute
 * then calls engine.v.i() on the main thread, except in one configuration.
 */
package app.camera.capture;

import android.os.AsyncTask;

public class FrameProcessTask extends AsyncTask< Integer, Void, Integer > {

	public final CameraController controller;

	public Integer doInBackground(Integer... arg0) {

		if ((controller.engine.p == 32 && controller.engine.q_2 == 65537 && controller.engine.r_2 == 135170) || ((controller.engine.p == 128) && (controller.engine.q_2 == 65537)) || ((controller.engine.p == 32) && (controller.engine.r_2 == 135175))) {
			controller.engine.o(controller.frameBufferA, controller.frameFormat, controller.frameHeight, controller.frameExtent, true);

			// Drops the controller's reference to the still buffer once engine.o has returned.
			controller.frameBufferA = null;

			if ((controller.engine.p == 128) && (controller.engine.q_2 == 65537)) {
				// Only this configuration turns the preview back on after the still;
				// FocusDoneCallback had turned it off before capturing.
				controller.previewEnabled = true;
			}
		} else
			controller.engine.MSCPushImageBuffer(controller.engine.G,controller.frameBufferB, controller.frameWidth);

		return 0;
	}

	public FrameProcessTask(CameraController cameracontroller) {
		controller = cameracontroller;
	}

	@Override
	public void onPostExecute(Integer result) {
		if(controller.engine.a != null && (controller.engine.p != 32 || controller.engine.r_2 != 135175)){
			controller.engine.v.i();
		}
		super.onPostExecute(result);
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
	}
}
