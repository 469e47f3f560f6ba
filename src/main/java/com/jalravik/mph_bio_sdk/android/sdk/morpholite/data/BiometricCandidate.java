package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;

/**
 * The probe templates of a match (BioMatchHelper: new BiometricCandidate(FACE), addTemplates).
 * Written from its callers, after its sibling BiometricReference.
 */
public class BiometricCandidate extends BiometricSet implements IBiometricCandidate {
    public BiometricCandidate(BiometricModality biometricModality) {
        super(biometricModality);
    }
}
