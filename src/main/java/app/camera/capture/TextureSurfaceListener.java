/*
 * Connects the preview TextureView's lifecycle to a Camera2Controller: availability opens the
 * camera with the view size, and size changes recompute the preview transform. On destruction it
 * returns true, so the view releases the SurfaceTexture itself.
 */
package app.camera.capture;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public class TextureSurfaceListener implements TextureView.SurfaceTextureListener 
{
	public final Camera2Controller owner;
	public TextureSurfaceListener(Camera2Controller parent)
	{
		owner = parent;
	}
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
    	owner.openCamera(width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        owner.configureTransform(width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
