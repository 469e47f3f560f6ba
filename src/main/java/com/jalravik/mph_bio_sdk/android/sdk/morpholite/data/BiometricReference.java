/*
 * Biometric set that also carries the UUID of the user it belongs to, required to be non-null at
 * construction.
 */
package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;

import java.util.UUID;

public class BiometricReference extends BiometricSet implements IBiometricReference {

  public UUID userUUID = null;

  public BiometricReference(UUID uuid, BiometricModality biometricModality) {
    super(biometricModality);
    if (uuid == null) {
      throw new IllegalArgumentException("User UUID can't be null");
    }
    this.userUUID = uuid;
  }

  @Override
  public UUID getUserUUID() {
    return userUUID;
  }

  /**
   * Unlike the constructor, this setter stores whatever it is given without a null check.
   */
  public void setUserUUID(UUID userUUID) {
    this.userUUID = userUUID;
  }
}
