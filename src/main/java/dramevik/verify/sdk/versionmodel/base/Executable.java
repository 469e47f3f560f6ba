/*
 * Contract for a task that turns T into R, either through execute or through executeAsync with a
 * SuccessCallback, plus lifecycle hooks.
 */
package dramevik.verify.sdk.versionmodel.base;

import dramevik.verify.sdk.common.callback.SuccessCallback;
import dramevik.verify.sdk.common.exception.VSDKException;

public interface Executable<T, R> {

    void onDestroy();

    void onComplete();

    void onException(VSDKException ve);

    R execute(T t);

    void executeAsync(T t, SuccessCallback<? super R> sc);
}
