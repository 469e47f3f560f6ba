/*
 * Implements Callback by forwarding each call to the Kotlin function held for it: onSuccess
 * invokes the no-argument successCallback, and onError passes its throwable to the one-argument
 * errorCallback.
 */
package k2.d.logger;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackAdapter implements Callback {
        @Override
        public void onError(Throwable throwable) {
                // A null throwable throws here, before errorCallback runs.
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                this.errorCallback.invoke(throwable);
        }

        @Override
        public void onSuccess() {
                this.successCallback.invoke();
        }

        public CallbackAdapter(kotlin.jvm.functions.Function0 successCallback, Function1 errorCallback) {
                this.successCallback = successCallback;
                this.errorCallback = errorCallback;
        }
        public final Function1 errorCallback;

        public final kotlin.jvm.functions.Function0 successCallback;
}
