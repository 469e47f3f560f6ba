/* Stand-in for the scanning SDK (com.microblink, the maker's closed barcode/PDF417 scanner, not served here): only the members this app calls. */
package com.microblink.image;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A frame image. {@code b} is the native handle and {@code a} the region of interest. There is no
 * native image library here: no frame ever holds pixels, so copies fail.
 */
public class Image implements Parcelable {
    public Rect a;
    public long b;

    public Image(long nativeContext) {
        this.b = nativeContext;
    }

    public static void nativeGetRoi(long nativeContext, int[] roi) {
        for (int i = 0; i < roi.length; i++) {
            roi[i] = 0;
        }
    }

    public static boolean nativeCopyPixelsToBitmap(long nativeContext, Bitmap bitmap) {
        return false;
    }

    @Override
    public Image clone() {
        Image copy = new Image(b);
        copy.a = a;
        return copy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(b);
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source.readLong());
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
