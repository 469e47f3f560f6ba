package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data;

import java.util.UUID;

/**
 * The reference side of a match: a user's templates. Written from its implementer
 * (BiometricReference).
 */
public interface IBiometricReference extends IBiometricSet {
    UUID getUserUUID();

    void setUserUUID(UUID userUUID);
}
