/*
 * Contract for sending a device engagement with API settings, with results and progress reported
 * through the given RequestCallback, and for cancelling it with a reason that returns a boolean
 * outcome.
 */
package app.connection.base;

import dramevik.verify.sdk.common.model.CancelReason;
import dramevik.verify.sdk.common.model.ProgressItem;
import dramevik.verify.sdk.common.model.ResponseItem;
import dramevik.verify.sdk.common.model.api.ApiConfigs;
import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel;
import dramevik.verify.sdk.terminal.callback.RequestCallback;

public interface EngagementConnection {
  void sendEngagement(ApiConfigs apiConfigs, DeviceEngagementModel deviceEngagementModel,
      RequestCallback<ResponseItem, ProgressItem> sdkRequestCallback);

  boolean cancel(CancelReason cancelReason);
}
