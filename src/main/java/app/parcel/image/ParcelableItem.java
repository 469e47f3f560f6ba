package app.parcel.image;

import android.os.Parcelable;

/**
 * Marker type for the parcelable payloads in this package. It adds no methods.
 */
public interface ParcelableItem extends Parcelable {

    // intentionally empty
}
