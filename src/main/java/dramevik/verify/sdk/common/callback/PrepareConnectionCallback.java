package dramevik.verify.sdk.common.callback;

import dramevik.verify.sdk.common.model.api.v2.ConnectionInfo;

/**
 * SuccessCallback fixed to ConnectionInfo responses, adding no methods of its own.
 */
public interface PrepareConnectionCallback extends SuccessCallback<
        ConnectionInfo> {
}
