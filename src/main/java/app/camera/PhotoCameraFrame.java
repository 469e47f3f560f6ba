/*
 * Adapts a JPEG photo to the CameraFrame interface. The constructor decodes the photo bytes into a
 * Bitmap and wraps it, with the photo's timestamp, in a BitmapCameraFrame. Region, callback, frame
 * id and readiness calls are passed to that wrapped frame, while the timestamp comes from the
 * photo. recycle releases both.
 */
package app.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.microblink.hardware.camera.memory.BitmapCameraFrame;

import app.listeners.ImageOrientation;
import lib.base.common.graphics.util.RectChecks;

public final class PhotoCameraFrame implements CameraFrame {
    public JpegFrame photo;
    public BitmapCameraFrame frame;

    public PhotoCameraFrame(@NonNull JpegFrame photo) {
        this.photo = photo;
        byte[] photoData = photo.data;
        Bitmap photoBitmap = BitmapFactory.decodeByteArray(photoData, 0, photoData.length);
        // decodeByteArray returns null for bytes it cannot decode, so construction fails and no
        // instance exists without a bitmap.
        if (photoBitmap == null) {
            throw new RuntimeException("Failed to decode photo data!");
        }
        frame = new BitmapCameraFrame(photoBitmap, this.photo.timestamp);
    }

    @Override
    public final boolean isValid() {
        return true;
    }

    @Override
    public final double getOrientation() {
        // A decoded photo is given no orientation, so -1 is returned.
        return -1.0;
    }

    @Override
    public final void recycle() {
        // The wrapped frame is recycled before the photo is released.
        frame.recycle();
        photo.release();
    }

    @Override
    public final void setRegionOfInterest(@NonNull RectF region) {
        frame.c = region;
        RectChecks.validate(region);
    }

    @Override
    public final void setCallback(@NonNull ImageOrientation rotatedImage) {
        frame.e = rotatedImage;
    }

    @Override
    public final long getTimestamp() {
        return photo.timestamp;
    }

    @Override
    public final long getFrameId() {
        return frame.b;
    }

    /**
     * There is no start or stop work, because the bitmap is fully decoded in the constructor.
     */
    @Override
    public final void onStart() {
    }

    @Override
    public final boolean isReadyAt(long timestamp) {
        return frame.e(timestamp);
    }

    @Override
    public final void onStop() {
    }
}
