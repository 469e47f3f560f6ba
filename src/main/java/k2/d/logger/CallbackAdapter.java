package k2.d.logger;

import q5.w.b.l;
import q5.w.c.k;

/**
 * Forwards Callback events to the two function objects given at construction.
 */
public final class CallbackAdapter implements Callback {
        @Override
        public void onError(Throwable throwable) {
                k.f(throwable, "throwable");
                this.errorCallback.invoke(throwable);
        }

        @Override
        public void onSuccess() {
                this.successCallback.invoke();
        }

        public CallbackAdapter(q5.w.b.a successCallback, l errorCallback) {
                this.successCallback = successCallback;
                this.errorCallback = errorCallback;
        }
        public final l errorCallback;

        public final q5.w.b.a successCallback;
}
