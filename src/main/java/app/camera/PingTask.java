/*
 * Sends a usage ping in the background and handles the outcome on the main thread. doInBackground
 * builds sorted form fields from the first FrameData, POSTs them and reads only the status code.
 * Every failure is wrapped into a PingResult instead of being thrown. onPostExecute treats the
 * listener as LoadTask.PingCallbackImpl. After a 201 response it records the ping time and resets
 * the scan count in the settings preferences, then fires the owner's onComplete.
 */
package app.camera;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URL;
import java.util.TreeMap;

@SuppressWarnings("deprecation")
public final class PingTask extends AsyncTask {

  @Override
  @SuppressLint("ObsoleteSdkInt")
  @NonNull
  public final Object doInBackground(@Nullable Object[] params) {
    // The task must be executed with FrameData arguments and only the first one is used. An empty
    // array throws here, and the outer catch turns that into a failed result.
    FrameData[] frameDataArray = (FrameData[]) params;
    try {
      final FrameData frameData = frameDataArray[0];

      // TreeMap orders the fields by key, so the body order does not depend on insertion order.
      TreeMap<String, String> treeMap = new TreeMap<>();

      if (frameData.product != null) treeMap.put("product", frameData.product);
      if (frameData.productVersion != null) treeMap.put("productVersion", frameData.productVersion);
      treeMap.put("licensee", frameData.licensee);
      treeMap.put("userId", frameData.userId);
      treeMap.put("scans", String.valueOf(frameData.scans));
      treeMap.put("packageName", frameData.packageName);
      if (frameData.device != null) treeMap.put("device", frameData.device);
      if (frameData.osVersion != null) treeMap.put("osVersion", frameData.osVersion);
      treeMap.put("platform", frameData.platform);
      // refreshKey is sent only when true, as the string "true".
      if (frameData.refreshKey) treeMap.put("refreshKey", String.valueOf(frameData.refreshKey));

      final HttpRequest httpRequest;
      try {
        httpRequest = new HttpRequest(new URL("https://ping.vendor.example/ping"), "POST");
      } catch (Exception e) {
        throw new HttpRequest.RequestException(e);
      }
      // The connect timeout is 2000 ms. Only connecting is limited here, not reading the response.
      httpRequest.getConnection().setConnectTimeout(2000);

      httpRequest.writeParams(treeMap);

      // finish the request body before reading the response
      if (!httpRequest.connected) {
        httpRequest.connected = true;
        try {
          httpRequest.outputStream.close();
        } catch (Exception e) {
          throw new HttpRequest.RequestException(e);
        }
      }

      final int statusCode;
      try {
        statusCode = httpRequest.getConnection().getResponseCode();
      } catch (Exception e) {
        throw new HttpRequest.RequestException(e);
      } finally {
        // Runs whether or not reading the status succeeded, so the connection is always released.
        httpRequest.getConnection().disconnect();
      }

      PingResponse pingResponse = new PingResponse(statusCode);

      return new PingResult(pingResponse);
    } catch (Exception e) {
      return new PingResult(e);
    }
  }

  @Override
  public final void onPostExecute(@Nullable Object result) {
    PingTask.PingResult pingResult= (PingTask.PingResult) result;

    // With no result or no listener, onComplete is never called.
    if (result == null) return;
    if (this.listener == null) return;
    // On failure the callback still completes, but the preferences are left unchanged.
    if (pingResult.exception != null) {
      ((LoadTask.PingCallbackImpl) this.listener).loadTask.owner.callback.onComplete();
      return;
    }
    if (pingResult.response != null) {
      LoadTask loadTask = ((LoadTask.PingCallbackImpl) this.listener).loadTask;
      // Only status 201 with a loaded config counts. Other codes, such as 200 or 500, skip the
      // preference updates but still reach onComplete.
      if (loadTask.config != null && pingResult.response.statusCode == 201) {
        long nowLong = System.currentTimeMillis();
        FrameSource settings = loadTask.settings;
        SharedPreferences preferences = settings.preferences;
        if (preferences != null) {
          // commit writes synchronously on the main thread.
          preferences.edit().putLong("com.microblink.ping.preferences.lastPing", nowLong).commit();
        }
        SharedPreferences scanPreferences = ((LoadTask.PingCallbackImpl) this.listener).loadTask.settings.preferences;
        if (scanPreferences != null) {
          // The count resets to 0 in a separate commit from the timestamp, so a failure between
          // the two can leave them inconsistent.
          scanPreferences.edit().putLong("com.microblink.ping.preferences.scansCount", 0L).commit();
        }
      }
    }
    ((LoadTask.PingCallbackImpl) this.listener).loadTask.owner.callback.onComplete();
  }

  public PingTask(@NonNull PingTask.PingListener result) {
    this.listener = null;
    this.listener = result;
  }

  public PingTask.PingListener listener = null;

  /**
   * Each constructor sets exactly one of response or exception and leaves the other null.
   */
  public final class PingResult {
    public PingResult(@NonNull PingResponse pingResponse) {
      this.response = null;
      this.exception = null;
      this.response = pingResponse;
    }

    public PingResult(@NonNull Exception exception) {
      this.response = null;
      this.exception = null;
      this.exception = exception;
    }

    public PingResponse response;
    public Exception exception;
  }

  /**
   * Declares nothing, yet onPostExecute casts the listener to LoadTask.PingCallbackImpl. Any other
   * implementation causes a ClassCastException there.
   */
  public interface PingListener {
  }

}
