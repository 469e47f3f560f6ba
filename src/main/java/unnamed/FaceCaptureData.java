/*
 * An immutable value object describing one face capture attempt: its options, an MfacsRecord,
 * duration, image and movement counts, ambient lighting, attempt grouping and number, and a list
 * of file names. The constructor rejects null for the four reference fields. equals, hashCode and
 * toString all cover every field, so two instances are equal only when each field matches, and
 * equal instances hash alike.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.FaceCaptureOptions;

import java.util.List;

public final class FaceCaptureData {

   public final String attemptGroupUuid;
   public final int attemptNumber;
   public final float ambientLighting;
   public final int noFaceMovements;
   public final int imageCount;
   public final long captureDuration;
   public final FaceCaptureOptions captureOptions;
   public final List<String> datFiles;
   public final MfacsRecord mfacs;
   public final int phoneMovements;


   public FaceCaptureData(FaceCaptureOptions captureOptions, MfacsRecord mfacs, long captureDuration, int imageCount, int phoneMovements, float ambientLighting, int noFaceMovements, String attemptGroupUuid, int attemptNumber, List<String> datFiles) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(captureOptions, "captureOptions");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mfacs, "mfacs");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(attemptGroupUuid, "attemptGroupUuid");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(datFiles, "datFiles");
      this.captureOptions = captureOptions;
      this.mfacs = mfacs;
      this.captureDuration = captureDuration;
      this.imageCount = imageCount;
      this.phoneMovements = phoneMovements;
      this.ambientLighting = ambientLighting;
      this.noFaceMovements = noFaceMovements;
      this.attemptGroupUuid = attemptGroupUuid;
      this.attemptNumber = attemptNumber;
      this.datFiles = datFiles;
   }

   @Override
   public final int hashCode() {
      // Each step multiplies the running value by 31 and adds the next field. Because the
      // constructor rejects null, the zero branches are not taken for these fields.
      int result = (this.captureOptions != null ? this.captureOptions.hashCode() : 0) * 31;
      result = (result + (this.mfacs != null ? this.mfacs.hashCode() : 0)) * 31;
      // A long is folded to an int by XOR of its high and low halves: captureDuration 5 gives 5,
      // while 2^32 gives 1.
      result = (((result + (int) (this.captureDuration ^ this.captureDuration >>> 32)) * 31 + this.imageCount) * 31 + this.phoneMovements) * 31;
      // floatToIntBits agrees with the Float.compare used in equals, under which 0.0f and -0.0f
      // differ and NaN equals NaN, so equal objects keep equal hashes.
      result = ((Float.floatToIntBits(this.ambientLighting) + result) * 31 + this.noFaceMovements) * 31;
      result = ((result + (this.attemptGroupUuid != null ? this.attemptGroupUuid.hashCode() : 0)) * 31 + this.attemptNumber) * 31;
      return result + (this.datFiles != null ? this.datFiles.hashCode() : 0);
   }

   @Override
   public final String toString() {
      return "FaceCaptureData(captureOptions=" + this.captureOptions + ", mfacs=" + this.mfacs + ", captureDuration=" + this.captureDuration + ", imageCount=" + this.imageCount + ", phoneMovements=" + this.phoneMovements + ", ambientLighting=" + this.ambientLighting + ", noFaceMovements=" + this.noFaceMovements + ", attemptGroupUuid=" + this.attemptGroupUuid + ", attemptNumber=" + this.attemptNumber + ", datFiles=" + this.datFiles + ")";
   }

   @Override
   public final boolean equals(Object other) {
      // A reference to the same object is equal at once; null or any other type is unequal.
      if(this != other) {
         if(other instanceof FaceCaptureData) {
            FaceCaptureData data = (FaceCaptureData)other;
            // Float.compare, rather than ==, makes NaN lighting values compare equal, which keeps
            // equals consistent with hashCode.
            if(kotlin.jvm.internal.Intrinsics.areEqual(this.captureOptions, data.captureOptions) && kotlin.jvm.internal.Intrinsics.areEqual(this.mfacs, data.mfacs) && this.captureDuration == data.captureDuration && this.imageCount == data.imageCount && this.phoneMovements == data.phoneMovements && Float.compare(this.ambientLighting, data.ambientLighting) == 0 && this.noFaceMovements == data.noFaceMovements && kotlin.jvm.internal.Intrinsics.areEqual(this.attemptGroupUuid, data.attemptGroupUuid) && this.attemptNumber == data.attemptNumber && kotlin.jvm.internal.Intrinsics.areEqual(this.datFiles, data.datFiles)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
