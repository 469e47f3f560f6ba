/*
 * Sends a request by first resolving the session's device engagement model. Without one, the
 * callback receives an SDK error with code 500 and nothing is sent.
 */
package dramevik.verify.sdk.terminal.client;

import android.content.Context;

import connection.wrapper.ConnectionWrapper;
import app.connection.base.EngagementConnection;
import app.error.ErrorManager;

import dramevik.verify.sdk.common.error.model.ErrorType;
import dramevik.verify.sdk.common.model.ProgressItem;
import dramevik.verify.sdk.common.model.ResponseItem;
import dramevik.verify.sdk.common.model.api.ApiConfigs;
import dramevik.verify.sdk.config.VSDKConfigs;
import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel;
import dramevik.verify.sdk.terminal.IDVerifyTerminal;
import dramevik.verify.sdk.terminal.callback.RequestCallback;

public final class IDVerifyClient extends IDVerifyTerminal {

	public IDVerifyClient(VSDKConfigs configs, Context context) {
		super(configs, context);
	}

	@Override
	public void sendRequest(ApiConfigs apiConfigs, RequestCallback<ResponseItem, ProgressItem> callback) {
		DeviceEngagementModel engagementModel = getEngagementModelForSession(apiConfigs.deviceEngagement$verify_sdk_release());
		if (engagementModel == null) {
			callback.onError(ErrorManager.INSTANCE.buildErrorForType(ErrorType.SDK, 500, this.getContext()));
		} else {
			// The parent handling runs first. A new ConnectionWrapper then replaces any previous
			// connection manager, so each request uses a fresh connection.
			super.sendRequest(apiConfigs, callback);
			this.setMConnectionManager(new ConnectionWrapper(this.getContext()));
			EngagementConnection connectionManager = this.getMConnectionManager();
			// The engagement is sent only if the manager read back through the getter is non-null.
			if (connectionManager != null) {
				connectionManager.sendEngagement(apiConfigs, engagementModel, callback);
			}

		}
	}
}
