/*
 * Fetches activation data for a profile. It sends a GET to the versioned activationData path with
 * profileId as a query parameter and the API key in an apikey header. On a 2xx reply that arrives
 * as a ByteArrayInputStream, it stores the bytes under PARAM_ACTIVATION_DATA, the key
 * LogicRequestCreateLicense requires, on a copy of the incoming bundle. A 2xx reply that arrives
 * as JSON is only logged, so the returned bundle then lacks that key.
 */
package com.jalravik.lkms.android.sdk.lkms_core.network.modules;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException;
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsNetworkException;
import com.jalravik.lkms.android.sdk.lkms_core.network.NameValuePair;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import okhttp3.Headers;

public class ActivationDataWithApiKeyModule extends GenericNetworkModule
{
    public static final String TAG = ActivationDataWithApiKeyModule.class.getSimpleName();

    public ActivationDataWithApiKeyModule()
    {
        // Binds the module to ACTIVATION_DATA_WITH_APIKEY, one of the three modules NetworkEngine
        // registers.
        super(NetworkRequest.ACTIVATION_DATA_WITH_APIKEY);
    }

    @Override
    public String getPath(String version)
    {
        // The path is built from the endpoint version, which defaults to "1" in execute, giving
        // "v1/activationData".
        return "v" + version + "/activationData";
    }


    @Override
    public Bundle execute(Context context, Bundle dataMap) throws LkmsException
    {
        // normally, this is a copy of the current bundle
        Bundle result = new Bundle(dataMap);
        // Unlike ActivateLicenseModule, JSON errors are not mapped here, and only IOException
        // becomes LkmsNetworkException.
        try
        {
            // Endpoint version
            String endPointVersion = dataMap.getString("PARAM_LKMS_ENDPOINT_VERSION", "1");

            // Creating the URL   v1/activationData?profileId=XXX
            String url = this.getBaseURL(dataMap.getString("PARAM_URL"), this.getPath(endPointVersion), null);
            // A missing key gives null, and a value that is not a String fails the cast.
            String sProfileId =(String) dataMap.get("PARAM_PROFILE_ID");
            String sApiKey = (String) dataMap.get("PARAM_APIKEY");

            // Query parameters
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            // Extra headers
            Map<String,String> headers = new HashMap<String,String>();

            // Accepts both binary and JSON replies, matching the two response types handled below.
            headers.put("Accept", "application/octet-stream, application/json; charset=utf-8");

            headers.put("Content-type", "application/json; charset=utf-8");

            headers.put("apikey", sApiKey);

            // The profile id is sent as the profileId query parameter, not in the request body.
            nameValuePairs.add(new NameValuePair("profileId",sProfileId));

            // Executing the request
            Log.d(TAG, "NETWORK_RELATED " + this.networkRequest.name() + " activation Data request for profile : " + sProfileId.toString());

            this.executeGetBytes(context, this.getHttpClient(),TAG, url, nameValuePairs, Headers.of(headers));

            if(this.getNetworkResponseCode() / 100 == 2)
            {
                // Binary bodies are handled only when the stored response is a
                // ByteArrayInputStream.
                if (getNetworkResponse() instanceof ByteArrayInputStream) {
                    ByteArrayInputStream arrayInputStream = (ByteArrayInputStream) getNetworkResponse();
                    // For a ByteArrayInputStream, available() is the exact count of unread bytes,
                    // so the single read below fills the whole array.
                    byte[] byteArray = new byte[arrayInputStream.available()];

                    Log.d(TAG, "NETWORK_RELATED " + this.networkRequest.name() + " RESPONSE: byteArray length " + byteArray.length);
                    arrayInputStream.read(byteArray);
                    result.putAll(dataMap); // keep all previous data
                    // Stored under the same key that LogicRequestCreateLicense.execute reads its
                    // input from.
                    result.putByteArray("PARAM_ACTIVATION_DATA", byteArray);
                } else if (getNetworkResponse() instanceof JSONObject){
                    Log.d(TAG, "" + ((JSONObject) getNetworkResponse()).toString());
                }

            }
            else
            {
                // A failure body that is not JSON is replaced by an empty JSONObject, so
                // onNetworkFailure always gets an object.
                JSONObject jsonObject;
                if (getNetworkResponse() instanceof JSONObject)
                    jsonObject = (JSONObject) getNetworkResponse();
                else
                   jsonObject = new JSONObject();

                this.onNetworkFailure(this.getNetworkResponseCode(), this.getThrowable(), jsonObject);
            }
        }
        catch (UnsupportedEncodingException e)
        {
            // The exception is printed and the method goes on to return result without activation
            // data.
            e.printStackTrace();
        }
        catch (IOException ioe)
        {
            throw new LkmsNetworkException("Unable to get data from remote server", ioe);
        }

        // The result holds every key from the input bundle, plus PARAM_ACTIVATION_DATA when a
        // binary reply was read.
        return result;
    }

}
