/*
 * A mutable, serializable IBiometricInfo that pairs a biometric location with a modality. The
 * no-argument constructor defaults to a frontal face location with the face modality. The setters
 * replace either value without any check, so null is accepted.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBiometricInfo;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;

import java.io.Serializable;

public class DefaultBiometricInfo implements IBiometricInfo, Serializable {


   public BiometricLocation biometricLocation;
   public BiometricModality biometricModality;

   public DefaultBiometricInfo() {
      this(BiometricLocation.FACE_FRONTAL, BiometricModality.FACE);
   }

   /**
    * The two values are never checked against each other, so a mismatched location and modality
    * pair is kept as given.
    */
   public DefaultBiometricInfo(BiometricLocation biometricLocation, BiometricModality biometricModality) {
      this.biometricLocation = biometricLocation;
      this.biometricModality = biometricModality;
   }

   @Override
   public BiometricLocation getBiometricLocation() {
      return this.biometricLocation;
   }

   @Override
   public BiometricModality getBiometricModality() {
      return this.biometricModality;
   }

   @Override
   public void setBiometricLocation(BiometricLocation location) {
      this.biometricLocation = location;
   }

   @Override
   public void setBiometricModality(BiometricModality modality) {
      this.biometricModality = modality;
   }
}
