/*
 * Holds encoded image bytes and an integer orientation. They move through a Parcel as length, then
 * bytes, then orientation, and CREATOR reads them back in that same order. The ImageOrientation
 * constructor keeps only its intValue().
 */
package app.parcel.image;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.listeners.ImageOrientation;

public class EncodedImageData implements ParcelableItem {

    public byte[] data;
    public int orientation;

    // The trailing byte only distinguishes this constructor; it is not stored.
    public EncodedImageData(byte[] data, int orientation, byte ignored) {
        this.data = data;
        this.orientation = orientation;
    }

    public EncodedImageData(byte[] data, ImageOrientation imageOrientation) {
        int orientation = imageOrientation.intValue();
        this.data = data;
        this.orientation = orientation;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // The length goes first so the reader can size the array. A null data field makes
        // data.length throw NullPointerException.
        parcel.writeInt(this.data.length);
        parcel.writeByteArray(this.data);
        parcel.writeInt(this.orientation);
    }

    @NonNull
    public static final Creator<EncodedImageData> CREATOR = new Creator() {

        public final Object createFromParcel(Parcel parcel) {
            // For 3 stored bytes, this reads 3, fills a 3-byte array, and then reads the
            // orientation int.
            byte[] bytes = new byte[parcel.readInt()];
            parcel.readByteArray(bytes);
            int orientation = parcel.readInt();
            return new EncodedImageData(bytes, orientation, (byte) 0);
        }

        public final Object[] newArray(int i) {
            return new EncodedImageData[i];
        }
    };


}
