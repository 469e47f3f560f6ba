/*
 * A SurfaceView that implements SurfaceHolder.Callback with empty handlers for surface creation,
 * change and destruction; its constructor passes a null context.
 */
package app.camera.capture;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    protected CameraPreview() {
        super(null);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
