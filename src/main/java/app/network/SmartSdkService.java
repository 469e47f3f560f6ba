/*
 * Posts AnalyticsData to /smartsdk, resolved from the base URL's host root.
 */
package app.network;

import k2.d.logger.data.AnalyticsData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SmartSdkService {
  @POST("/smartsdk")
  Call<Void> postSmartSdk(@Body AnalyticsData analyticsData);
}
