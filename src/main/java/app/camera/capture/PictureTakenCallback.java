/*
 * Receives a still picture from the legacy Camera API, turns it into the buffer that
 * FrameProcessTask expects and starts that task. In one engine configuration the picture is
 * decoded and converted to an 8-bit grey image in frameBufferA. In two others the raw bytes are
 * kept when engine.f(0x3050A) returns RAW; otherwise the decoded bitmap's pixels are copied. All
 * remaining cases copy the bytes unchanged into frameBufferB.
 */
package app.camera.capture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.Log;

import java.nio.ByteBuffer;

import morpho.urt.msc.mscengine.MSCEngine;

public class PictureTakenCallback implements Camera.PictureCallback {
	public final CameraController owner;

	public PictureTakenCallback(CameraController controller) {
		owner = controller;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		owner.engine.F = System.currentTimeMillis();
		owner.engine.x.LogCallback(1, new StringBuilder("GAME_TIMING timer Still capture = ").append(owner.engine.F - owner.engine.E).append(" ms").toString());
		owner.engine.E = System.currentTimeMillis();
		if (owner.engine.p == 32 && owner.engine.q_2 == 65537 && owner.engine.r_2 == 135170) {
			Bitmap bInput = BitmapFactory.decodeByteArray(data, 0, data.length);
			// frameHeight holds the bitmap width and frameExtent its height; FrameProcessTask
			// passes them to engine.o in that order.
			owner.frameHeight = bInput.getWidth();
			owner.frameExtent = bInput.getHeight();

			// One byte per pixel, e.g. a 4000×3000 bitmap gives a 12000000-byte buffer.
			owner.frameBufferA = new byte[owner.frameHeight * owner.frameExtent];

			// Only the ARGB_8888 and RGB_565 configs are converted; for any other config the new
			// buffer keeps its zero bytes.
			if (bInput.getConfig() == Bitmap.Config.ARGB_8888) {
				MSCEngine.MSCARGB8888toY800(owner.frameBufferA, bInput);
			}

			if (bInput.getConfig() == Bitmap.Config.RGB_565) {
				MSCEngine.MSCRGB565toY800(owner.frameBufferA, bInput);
			}

		} else if (owner.engine.p == 128 && owner.engine.q_2 == 65537 || (owner.engine.p == 32 && owner.engine.r_2 == 135175)) {
			String rawPreviewFormat = owner.engine.f(0x3050A);

			// With RAW, the data is used as it is, and its dimensions are fixed per mode rather
			// than read from the data.
			if (rawPreviewFormat != null && rawPreviewFormat.compareTo("RAW") == 0) {
				if (owner.engine.p == 128) {
					owner.frameHeight = 3264;
					owner.frameExtent = 2448;
				} else {
					owner.frameHeight = 4160;
					owner.frameExtent = 3120;
				}

				owner.frameBufferA = data;
			} else {
				Bitmap bInput = BitmapFactory.decodeByteArray(data, 0, data.length);
				owner.frameHeight = bInput.getWidth();
				owner.frameExtent = bInput.getHeight();

				Log.e("MSC", new StringBuilder("width == ").append(owner.frameHeight).toString());
				Log.e("MSC", "Height == " + owner.frameExtent);
				Log.e("MSC", "size == " + bInput.getByteCount());

				// The buffer holds the bitmap's pixels in its own config, e.g. 4 bytes per pixel
				// for ARGB_8888, and the array is cloned so frameBufferA does not share it with
				// the ByteBuffer.
				ByteBuffer yuvBuffer = ByteBuffer.allocate(bInput.getByteCount());

				bInput.copyPixelsToBuffer(yuvBuffer);

				byte[] array = yuvBuffer.array();
				owner.frameBufferA = array.clone();

				owner.engine.F = System.currentTimeMillis();
				owner.engine.x.LogCallback(1, new StringBuilder("GAME_TIMING jpeg decompression = ").append(owner.engine.F - owner.engine.E).append(" ms").toString());
				owner.engine.E = System.currentTimeMillis();
			}
		} else {
			// The clone makes the buffer independent of the array the camera passed in.
			owner.frameBufferB = ((byte[]) data.clone());
			owner.frameWidth = data.length;
		}

		// Each picture starts its own AsyncTask, which reads the buffers set above.
		FrameProcessTask frameTask = new FrameProcessTask(owner);

		frameTask.execute(0);
	}
}
