/*
 * A Parcelable that also accepts a non-null Image through setImage.
 */
package app.parcel;

import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.microblink.image.Image;

public interface ImageReceiver extends Parcelable {

    void setImage(@NonNull Image image);
}
