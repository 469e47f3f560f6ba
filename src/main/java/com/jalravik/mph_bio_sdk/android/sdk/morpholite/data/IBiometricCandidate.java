package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data;

/**
 * The probe side of a match. Written from its implementer (BiometricCandidate) and callers.
 */
public interface IBiometricCandidate extends IBiometricSet {
}
