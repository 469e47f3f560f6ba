/*
 * Marker interface for info objects that can travel in an Android Parcel; it adds no members of
 * its own.
 */
package unnamed;

import android.os.Parcelable;

public interface ParcelableInfo extends Parcelable {
}
