/*
 * Mutable box holding one Liveness value, which is null until assigned.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.Liveness;

public final class LivenessHolder {
   public Liveness liveness;
}
