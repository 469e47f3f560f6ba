/*
 * Adapts the generic AsyncCallbacks interface to DataBaseAsyncCallbacks by forwarding each of its
 * three callbacks unchanged. onError rejects a null exception before it forwards.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.content_provider.async.DataBaseAsyncCallbacks;

public final class DataBaseCallbacksAdapter implements AsyncCallbacks {

   public final DataBaseAsyncCallbacks callbacks;


   public DataBaseCallbacksAdapter(DataBaseAsyncCallbacks callbacks) {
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
