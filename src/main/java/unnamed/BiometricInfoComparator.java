/*
 * Orders biometric info records by the ordinal of their modality enum and, on a tie, by the
 * ordinal of their location enum, so records of one modality end up together.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBiometricInfo;

import java.util.Comparator;

public final class BiometricInfoComparator implements Comparator<IBiometricInfo> {
    public final int compare(IBiometricInfo iBiometricInfo, IBiometricInfo iBiometricInfo2) {
        int compareTo = Integer.valueOf(iBiometricInfo.getBiometricModality().ordinal()).compareTo(Integer.valueOf(iBiometricInfo2.getBiometricModality().ordinal()));
        // Location decides only when both modalities have the same ordinal; each comparison reads
        // the enums' declaration order, not their names.
        return compareTo != 0 ? compareTo : Integer.valueOf(iBiometricInfo.getBiometricLocation().ordinal()).compareTo(Integer.valueOf(iBiometricInfo2.getBiometricLocation().ordinal()));
    }

    public final boolean equals(Object obj) {
        return false;
    }
}
