/*
 * Adapts the generic AsyncCallbacks interface to BioMatcherAsyncCallbacks by forwarding each of
 * its three callbacks unchanged. onError rejects a null exception before it forwards.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.async.BioMatcherAsyncCallbacks;

public final class BioMatcherCallbacksAdapter implements AsyncCallbacks {

   public final BioMatcherAsyncCallbacks callbacks;


   public BioMatcherCallbacksAdapter(BioMatcherAsyncCallbacks callbacks) {
      this.callbacks = callbacks;
   }

   @Override
   public void onPreExecute() {
      this.callbacks.onPreExecute();
   }

   @Override
   public void onError(Exception e) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(e, "e");
      this.callbacks.onError(e);
   }

   @Override
   public void onSuccess(Object data) {
      this.callbacks.onSuccess(data);
   }
}
