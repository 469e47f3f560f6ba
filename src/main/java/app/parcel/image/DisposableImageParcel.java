/*
 * Carries one Image across a Parcel. One constructor builds the image from a camera frame and an
 * orientation. writeToParcel writes the image as a nested parcelable, and CREATOR reads it back
 * through the byte-tagged constructor. The public disposed flag stops any write once it is set.
 */
package app.parcel.image;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.microblink.hardware.camera.camera2.frame.Camera2Frame;
import com.microblink.image.Image;
import com.microblink.image.ImageBuilder;

import app.listeners.ImageOrientation;
import app.processing.ProcessingConfig;

public class DisposableImageParcel implements ParcelableItem {

    /**
     * Restored objects always start with disposed false, because only the image goes through the
     * parcel.
     */
    @NonNull
    public static final Parcelable.Creator<DisposableImageParcel> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            // The Image class loader is passed so that the nested parcelable can be rebuilt.
            Image image = parcel.readParcelable(Image.class.getClassLoader());
            return new DisposableImageParcel(image, (byte) 0);
        }

        @Override
        public Object[] newArray(int i) {
            return new DisposableImageParcel[i];
        }
    };
    public boolean disposed = false;
    public Image image;

    // The trailing byte only distinguishes this constructor; it is not stored.
    public DisposableImageParcel(Image image, byte ignored) {
        this.image = image;
    }

    public DisposableImageParcel(Camera2Frame camera2Frame, ImageOrientation imageOrientation) {
        this.image = ImageBuilder
                .a(camera2Frame.a, imageOrientation, ProcessingConfig.a())
                .clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        // A disposed parcel cannot be written, so the flag has to stay false until after the last
        // write.
        if (disposed) {
            throw new IllegalStateException("Cannot use disposed image!");
        }
        // With a null image, a null parcelable is written for this object.
        if (image != null) {
            parcel.writeParcelable(image, flags);
        } else {
            parcel.writeParcelable(null, flags);
        }
    }

}
