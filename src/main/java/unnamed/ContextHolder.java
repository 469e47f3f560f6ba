/*
 * Wraps an Android Context in an immutable holder, and the constructor rejects null.
 */
package unnamed;

import android.content.Context;

public final class ContextHolder {

   public final Context context;


   public ContextHolder(Context ctx) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ctx, "ctx");
      this.context = ctx;
   }
}
