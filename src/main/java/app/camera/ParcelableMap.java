/*
 * Deprecated map contract over string keys: generic and string lookups, the key set, two emptiness
 * checks, and writing its content into a Parcel.
 */
package app.camera;

import android.annotation.SuppressLint;
import android.os.Parcel;

import java.util.Set;

@SuppressLint("UnknownNullness")
@Deprecated
public interface ParcelableMap {

    boolean isEmptyMap();

    Object getValue(String key);

    String getString(String key);

    Set<String> keySet();

    boolean isEmpty();

    void writeToParcel(Parcel dest);

}
