/*
 * Pulls the newest image from the reader, dropping older queued ones, and passes it to
 * processImage; any exception, including the one from a null image when none is ready, is
 * swallowed.
 */
package app.camera.capture;

import android.media.Image;
import android.media.ImageReader;

public class ImageReaderListener implements ImageReader.OnImageAvailableListener {
	 public final Camera2Controller owner;
	 public ImageReaderListener(Camera2Controller parent)
	 {
		owner = parent;
	 }
	 @Override
	 public void onImageAvailable(ImageReader reader) {
	 try
	      {
	    	Image image = reader.acquireLatestImage();
	        owner.processImage(image);	        	
	        image.close();
	      } catch (Exception e) { }
	}
}
