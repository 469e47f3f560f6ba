/*
 * SurfaceView that registers for surface holder callbacks and does nothing in any of them; its
 * protected constructor passes a null Context to SurfaceView.
 */
package unnamed;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

public final class PreviewSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    protected PreviewSurfaceView() {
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
