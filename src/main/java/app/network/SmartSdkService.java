package app.network;

import k2.d.logger.data.AnalyticsData;

import d6.b_2;
import web.api.annotations.l;

public interface SmartSdkService {
  @l("/smartsdk")
  b_2<Void> postSmartSdk(@d6.k0.a AnalyticsData analyticsData);
}
