package app.update;

import k2.c.c.v.k;

import q5.o;
import q5.w.c.l;

/**
 * Settings block for remote config that sets the minimum fetch interval.
 */
public final class FetchIntervalConfigurer extends l implements q5.w.b.l {
   public final long minimumFetchIntervalMs;

   @Override
   public Object invoke(Object receiver) {
      k.b_2 settingsBuilder = (k.b_2) receiver;
      q5.w.c.k.e(settingsBuilder, "$this$remoteConfigSettings");
      long interval = this.minimumFetchIntervalMs;
      // Negative intervals are rejected; 0 is accepted.
      if (interval < 0L) {
         throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. "
            + interval + " is an invalid argument");
      }
      settingsBuilder.b = interval;
      return o.a;
   }

   public FetchIntervalConfigurer(long minimumFetchIntervalMs) {
      super(1);
      this.minimumFetchIntervalMs = minimumFetchIntervalMs;
   }
}
