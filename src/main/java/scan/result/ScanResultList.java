/*
 * Holds a list of scan result items plus the inherited stateKey and carries both through a Parcel.
 * writeToParcel writes the key and then the items as an array, and CREATOR rebuilds them by
 * reading in that same order.
 */
package scan.result;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.camera.BundleStateHandler;
import app.parcel.image.ParcelableItem;

/**
 * Parcelable list of scan results.
 */
public class ScanResultList extends BundleStateHandler {

	public List<ParcelableItem> results = new ArrayList<>();

	public ScanResultList(Parcel source, byte unused) {
		stateKey = source.readString();

		Parcelable[] extracted = source.readParcelableArray(ParcelableItem.class.getClassLoader());
		// The parcel yields a Parcelable array, so it is copied into a ParcelableItem array before
		// being wrapped in a growable list.
		ParcelableItem[] array = Arrays.copyOf(extracted, extracted.length, ParcelableItem[].class);
		results = new ArrayList<>(array.length); Collections.addAll(results, array);
	}

	@Override public void writeToParcel(@NonNull Parcel dest, int flags) {
		dest.writeString(stateKey);
		dest.writeParcelableArray(results.toArray(new ParcelableItem[0]), flags);
	}

	public ScanResultList() {}

	@Override public final void copyFrom(@NonNull BundleStateHandler other) {
		ScanResultList st = (ScanResultList) other;
		// The cast throws if other is not a ScanResultList, and the list reference is shared
		// rather than copied.
		results = st.results;
	}

	@NonNull
	public static final Parcelable.Creator<ScanResultList> CREATOR =
			new Parcelable.Creator<ScanResultList>() {
				@Override
				public ScanResultList createFromParcel(Parcel source) {
					return new ScanResultList(source, (byte) 0);
				}
				@Override
				public ScanResultList[] newArray(int size) {
					return new ScanResultList[size];
				}
			};
}
