/*
 * Function object that checks a minimum fetch interval and, when it is not negative, stores it in
 * field b of the k.b_2 receiver and returns Unit; a negative interval throws
 * IllegalArgumentException.
 */
package app.update;

import k2.c.c.v.k;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FetchIntervalConfigurer extends Lambda implements Function1 {
   public final long minimumFetchIntervalMs;

   @Override
   public Object invoke(Object receiver) {
      k.b_2 settingsBuilder = (k.b_2) receiver;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsBuilder, "$this$remoteConfigSettings");
      long interval = this.minimumFetchIntervalMs;
      if (interval < 0L) {
         throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. "
            + interval + " is an invalid argument");
      }
      settingsBuilder.b = interval;
      return Unit.INSTANCE;
   }

   public FetchIntervalConfigurer(long minimumFetchIntervalMs) {
      // Arity one matches the single receiver argument that invoke casts.
      super(1);
      this.minimumFetchIntervalMs = minimumFetchIntervalMs;
   }
}
