/*
 * Sends the activation step of license creation. It reads the license id and the encrypted request
 * bytes from the incoming bundle and PUTs a JSON body to a URL built from the server address, a
 * versioned path and the id. The body holds the id, the Base64 request, the OS name and a device
 * description. Request execution and the response state it reads (status code, body, throwable)
 * are inherited from GenericNetworkModule and read only after executePutJson returns.
 */
package com.jalravik.lkms.android.sdk.lkms_core.network.modules;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException;
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsNetworkException;
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsRequestValidationFailureException;
import com.jalravik.lkms.android.sdk.lkms_core.network.responses.ActivationLicenseResponse;
import com.jalravik.lkms.android.sdk.lkms_core.utils.StringUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivateLicenseModule extends GenericNetworkModule
{
    /**
     * TAG to identify log
     */
    public static final String TAG = ActivateLicenseModule.class.getSimpleName();


    public ActivateLicenseModule()
    {
        // Binds the module to ACTIVATE_LICENSE, the request type that LogicRequestCreateLicense
        // asks NetworkEngine for.
        super(NetworkRequest.ACTIVATE_LICENSE);
    }

    @Override
    public Bundle execute(Context context, Bundle dataMap) throws LkmsException
    {
        Bundle bundle = null;
        try
        {
            bundle = new Bundle();

            String url;
            String licenseId = dataMap.getString("PARAM_LICENSE_ID");
            byte[] activationRequest = dataMap.getByteArray("PARAM_ACTIVATION_LICENSE_REQUEST");
            // Only the id is checked here. This IllegalArgumentException is not caught in this
            // method, so it reaches the caller, which in LogicRequestCreateLicense turns it into
            // LkmsServiceException.
            if(licenseId == null)
                throw new IllegalArgumentException("licenseId can't be null");

            // Endpoint version
            String endPointVersion = dataMap.getString("PARAM_LKMS_ENDPOINT_VERSION", "1");

            // Creating the URL
            url = this.getBaseURL(dataMap.getString("PARAM_URL"), this.getPath(endPointVersion), licenseId);

            //Creating the JSON object
            JSONObject JSONRequest = new JSONObject();
            JSONRequest.put("id", licenseId);
            // The encrypted request bytes travel as Base64 text inside the JSON.
            JSONRequest.put("data", StringUtils.encodeToBase64(activationRequest));
            JSONRequest.put("os", "Android");

            // Add terminal information
            JSONObject terminalInformationJsonObject = new JSONObject();
            terminalInformationJsonObject.put("version_os", android.os.Build.VERSION.SDK_INT);
            terminalInformationJsonObject.put("brand", android.os.Build.BRAND);
            terminalInformationJsonObject.put("model", android.os.Build.MODEL);
            // Device details come from android.os.Build, where version_os is the numeric SDK
            // level.
            terminalInformationJsonObject.put("ROM", android.os.Build.DISPLAY);

            // The device description is added as a serialized JSON string, not as a nested object.
            JSONRequest.put("terminalInformation", terminalInformationJsonObject.toString());

            // Executing the request
            Log.d(TAG, "NETWORK_RELATED" +  this.networkRequest.name() + " request: " + JSONRequest.toString());
            this.executePutJson(context, this.getHttpClient(), TAG, url, JSONRequest);

            ActivationLicenseResponse activationLicenseResponse = null;
            // Integer division picks out the status class: 201 / 100 is 2 and parses the body,
            // while 302 / 100 is 3 and goes to failure handling.
            if(this.getNetworkResponseCode() / 100 == 2)
                activationLicenseResponse = new ActivationLicenseResponse((JSONObject)getNetworkResponse());
            else
            {
                // The cast expects the stored response to be a JSONObject.
                this.onNetworkFailure(this.getNetworkResponseCode(), this.getThrowable(), (JSONObject)(this.getNetworkResponse()));
            }

            // If onNetworkFailure returns instead of throwing, this stores null, which
            // LogicRequestCreateLicense rejects as invalid.
            bundle.putParcelable("PARAM_ACTIVATION_LICENSE_RESPONSE", activationLicenseResponse);
            Log.d(TAG, "NETWORK_RELATED" + this.networkRequest.name() + " RESPONSE: " + ((JSONObject)getNetworkResponse()).toString());

        }
        catch (IOException ioe)
        {
            // Transport errors become LkmsNetworkException, and JSON building or parsing errors
            // become LkmsRequestValidationFailureException.
            throw new LkmsNetworkException("Unable to get data from remote server", ioe);
        }
        catch (JSONException jsonException)
        {
            throw new LkmsRequestValidationFailureException("Unable to parse server response", jsonException);
        }
        return bundle;
    }
}
