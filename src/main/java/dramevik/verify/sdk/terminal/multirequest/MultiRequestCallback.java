/*
 * Lets a response handler start another request with new ApiConfigs or end the sequence.
 */
package dramevik.verify.sdk.terminal.multirequest;

import dramevik.verify.sdk.common.model.api.ApiConfigs;

public interface MultiRequestCallback {

    boolean onNextRequest(ApiConfigs sConfigs);

    void onTerminateMultiRequest();
}
