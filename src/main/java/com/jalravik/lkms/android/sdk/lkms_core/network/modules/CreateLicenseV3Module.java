/*
 * Creates a license with a single POST to the v3/licenses endpoint. The server URL, API key and
 * profile id are fixed when the module is constructed, and none of them is read from the bundle.
 * The body carries the profile id, the application package name and the device Android ID, and the
 * API key goes in a header. executePostJson records the status code, the parsed reply and any IO
 * error in the inherited response state, which execute reads to build an
 * ActivationLicenseResponse. parseErrorJsonErrorResponse maps an error body's code and message to
 * an exception through ExceptionFactory.
 */
package com.jalravik.lkms.android.sdk.lkms_core.network.modules;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.ExceptionFactory;
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException;
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsNetworkException;
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsRequestValidationFailureException;
import com.jalravik.lkms.android.sdk.lkms_core.network.ErrorCode;
import com.jalravik.lkms.android.sdk.lkms_core.network.responses.ActivationLicenseResponse;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CreateLicenseV3Module extends GenericNetworkModule
{
    /**
     * TAG to identify log
     */
    public static final String TAG = CreateLicenseV3Module.class.getSimpleName();


    /**
     * These three values are final, so one instance always targets the same server, key and
     * profile.
     */
    public final String profileId;

    public final String apiKey;

    public final String serverUrl;



    public CreateLicenseV3Module(String serverUrl, String apiKey, String profileId)
    {
        // Binds the module to CREATE_LICENSE_V3, so it only answers requests of that type.
        super(NetworkRequest.CREATE_LICENSE_V3);
        this.serverUrl= serverUrl;
        this.apiKey = apiKey;
        this.profileId = profileId;
    }
    /**
     * Sends the POST synchronously and never throws. Each outcome is written into the response
     * state that execute reads afterwards.
     */
    public void executePostJson(Context context, OkHttpClient httpClient, String tag, String URL, JSONObject jsonRequest, Headers headers) {
        Call call = null;
        try {
            // The body is the request JSON serialized to text with a UTF-8 JSON media type.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonRequest.toString());

            Request.Builder requestBuilder = new Request.Builder()
                    .url(URL);
            requestBuilder.post(body)
                    .headers(headers) ;

            Request request = requestBuilder.build();
            call = httpClient.newCall(request);

            // execute() blocks the calling thread until the server replies or the call fails.
            Response response = call.execute();
            Log.d(TAG, "NETWORK_RELATED response: " + response);
            // The status is stored before the body is read, so a body that fails to parse still
            // leaves its code for the 2xx check in execute.
            int responseCode = response.code() ;
            setNetworkResponseCode(responseCode);
            String jsonReceived = response.body().string();

            // Error bodies are logged but still parsed, so a JSON error body reaches
            // onNetworkFailure intact.
            if (!response.isSuccessful()) {
                Log.d(TAG, "NETWORK_RELATED response body: " + jsonReceived);
            }
            JSONObject jsonResponse = new JSONObject(jsonReceived);
            networkResponse.setNetworkResponse(jsonResponse);
            setNetworkResponse(networkResponse);

        } catch (JSONException jsonException) {
            // A body that is not JSON keeps its status code but swaps in the blank response, and
            // no throwable is set.
            setNetworkResponse(blankJSONResponse);
        } catch (IOException ioException) {
            // The IO error is kept so execute can pass it to onNetworkFailure.
            setThrowable(ioException);
            setNetworkResponse(blankJSONResponse);
        }
    }

    @Override
    public Bundle execute(Context context, Bundle dataMap) throws LkmsException {
        Bundle bundle = null;
        String url=null;

        try
        {
            bundle = new Bundle();

            // Creating the URL
            url = this.getBaseURL(serverUrl, getPath(), null);

            //Creating the JSON object
            // Get information about the application
            String applicationIdentifier = context.getApplicationContext().getApplicationInfo().packageName;
            // The Android ID and the package name identify the device and app to the server.
            String terminalIdentifier = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

            JSONObject JSONRequest = new JSONObject();
            JSONRequest.put("profileId", profileId);
            JSONRequest.put("appId", applicationIdentifier);
            JSONRequest.put("deviceId", terminalIdentifier);

            // Executing the request
            Log.d(TAG, "NETWORK_RELATED " +  this.networkRequest.name() + " request: " + JSONRequest.toString());
            Log.d(TAG, "NETWORK_RELATED url " + url);

            // The API key is sent as a header
            Headers.Builder headerBuilder = new Headers.Builder();
            // This add overload parses a single "name: value" line, producing an apiKey header.
            headerBuilder.add("apiKey: " + apiKey);

            this.executePostJson(context, this.getHttpClient(), TAG, url, JSONRequest, headerBuilder.build());

            ActivationLicenseResponse activationLicenseResponse = null;
            // Same status class test as the other modules, so 201 counts as success and 409 goes
            // to failure handling.
            if(this.getNetworkResponseCode() / 100 == 2)
                activationLicenseResponse = new ActivationLicenseResponse((JSONObject)getNetworkResponse());
            else
            {
                this.onNetworkFailure(this.getNetworkResponseCode(), this.getThrowable(), (JSONObject)(this.getNetworkResponse()));

            }

            bundle.putParcelable("PARAM_ACTIVATION_LICENSE_RESPONSE", activationLicenseResponse);
            // Logs whatever response is stored, including the blank one after a parse failure.
            Log.d(TAG, "NETWORK_RELATED " + this.networkRequest.name() + " RESPONSE: " + getNetworkResponse().toString());

        }
        catch (IOException ioe)
        {
            throw new LkmsNetworkException("Unable to get data from remote server", ioe);
        }
        catch (JSONException jsonException)
        {
            // JSON errors from building the request or from parsing the success body are reported
            // as validation failures.
            throw new LkmsRequestValidationFailureException("Unable to parse server response", jsonException);
        }
        return bundle;
    }

    public String getPath()
    {
        // Fixed path, so the PARAM_LKMS_ENDPOINT_VERSION value used by the other modules has no
        // effect here.
        String Token = "v3/licenses";
        return Token;
    }
    @Override
    public LkmsException parseErrorJsonErrorResponse(JSONObject errorResponse)
    {
        // These defaults are used when the error body lacks a key or cannot be read.
        String errorCodeMessage ="Unknown reason";
        ErrorCode errorCode = ErrorCode.UNKNOWN_ERROR;

        try
        {

            if(errorResponse.has("message")) {
                errorCodeMessage = errorResponse.getString("message");
            }

            // valueOf needs an exact constant name: "PROFILE_EXPIRED" maps to PROFILE_EXPIRED,
            // while "expired" throws IllegalArgumentException. That exception is caught below,
            // which leaves UNKNOWN_ERROR but keeps any message already read.
            if(errorResponse.has("code")) {
                // the code is the name of an ErrorCode constant
                errorCode = ErrorCode.valueOf (errorResponse.getString("code")) ;
            }
        }
        catch (Exception e) {
            // Unknown codes or parsing failures keep the defaults
        }

        // Returning the exception
        return ExceptionFactory.createExceptionFromErrorCode(errorCode, errorCodeMessage);
    }
}
