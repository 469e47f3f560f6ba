/* Stand-in for the scanning SDK's public API under the look-alike names kit.engine.* (the SDK is not served here): only what this app calls. */
package kit.engine.geometry;

import android.os.Parcel;
import android.os.Parcelable;

/** A scan region: left, top, width and height as fractions of the camera view. */
public class ProcessingConfig implements Parcelable {
    public final float x;
    public final float y;
    public final float width;
    public final float height;

    public ProcessingConfig(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeFloat(width);
        dest.writeFloat(height);
    }

    public static final Creator<ProcessingConfig> CREATOR = new Creator<ProcessingConfig>() {
        @Override
        public ProcessingConfig createFromParcel(Parcel source) {
            return new ProcessingConfig(source.readFloat(), source.readFloat(), source.readFloat(), source.readFloat());
        }

        @Override
        public ProcessingConfig[] newArray(int size) {
            return new ProcessingConfig[size];
        }
    };
}
