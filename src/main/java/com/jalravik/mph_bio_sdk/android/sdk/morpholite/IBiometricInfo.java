package com.jalravik.mph_bio_sdk.android.sdk.morpholite;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;

/**
 * Location and modality of a biometric sample. Written from its implementer
 * (unnamed.DefaultBiometricInfo).
 */
public interface IBiometricInfo {
    BiometricLocation getBiometricLocation();

    BiometricModality getBiometricModality();

    void setBiometricLocation(BiometricLocation location);

    void setBiometricModality(BiometricModality modality);
}
