package unnamed;

import android.content.Context;

public final class ContextHolder {

   /**
    * Kept for the holder's lifetime, so an Activity passed here stays reachable.
    */
   public final Context context;


   public ContextHolder(Context ctx) {
      q5.w.c.k.f(ctx, "ctx");
      this.context = ctx;
   }
}
