/*
 * Combines a success callback for T and a progress callback for P in one type.
 */
package dramevik.verify.sdk.connection.interfaces;

import dramevik.verify.sdk.common.callback.ProgressCallback;
import dramevik.verify.sdk.common.callback.SuccessCallback;

public interface ICallback<T, P> extends SuccessCallback<T>,ProgressCallback<P> {

}
