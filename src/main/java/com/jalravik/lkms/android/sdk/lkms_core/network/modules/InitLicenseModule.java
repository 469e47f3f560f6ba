/*
 * Sends the init-license request. The caller's request bytes are Base64-encoded into a JSON body
 * and posted to the base URL joined with getPath(version). A 2xx reply's JSON is wrapped in
 * InitLicenseResponse and returned in a Bundle under PARAM_INIT_LICENSE_RESPONSE; any other status
 * goes to onNetworkFailure, which throws.
 */
package com.jalravik.lkms.android.sdk.lkms_core.network.modules;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException;
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsNetworkException;
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsRequestValidationFailureException;
import com.jalravik.lkms.android.sdk.lkms_core.network.responses.InitLicenseResponse;
import com.jalravik.lkms.android.sdk.lkms_core.utils.StringUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class InitLicenseModule extends GenericNetworkModule {
    public static final String TAG = "InitLicenseModule";
    public InitLicenseModule() {

        super(NetworkRequest.INIT_LICENSE);
    }

    @Override
    public Bundle execute(Context applicationContext, Bundle parameters) throws LkmsException {
        Bundle result;
        String urlEnd;

        String BASE_URL_LKMS;
        JSONObject postData;

        byte[] initLicenseRequestBytes;

        result = new Bundle();

        // The version defaults to "1" when the key is absent, the same value as
        // DEFAULT_LKMS_ENDPOINT_VERSION.
        urlEnd = parameters.getString("PARAM_LKMS_ENDPOINT_VERSION", "1");
        BASE_URL_LKMS = parameters.getString("PARAM_URL");
        BASE_URL_LKMS = getBaseURL(BASE_URL_LKMS, getPath(urlEnd), null);

        initLicenseRequestBytes = parameters.getByteArray("PARAM_INIT_LICENSE_REQUEST");
        InitLicenseResponse initLicenseResponse = null;
        try {
            postData = new JSONObject();
            // The request bytes travel as the Base64 string from StringUtils.encodeToBase64, under
            // the key "data".
            postData.put("data", StringUtils.encodeToBase64(initLicenseRequestBytes));
            Log.d(TAG, "NETWORK_RELATED" + this.networkRequest.name() + " request: " + postData.toString());

            executePostJson(applicationContext, getHttpClient(), TAG, BASE_URL_LKMS, postData);

            // Integer division keeps only the hundreds digit: 200 and 299 give 2 and succeed, 304
            // gives 3, and a code of 0 left when no reply arrived gives 0, so those go to
            // onNetworkFailure.
            if(getNetworkResponseCode() / 100 == 2) {
                // A 2xx reply whose body failed to parse arrives here as the shared empty object,
                // since executePostJson swallows the JSONException.
                initLicenseResponse = new InitLicenseResponse((JSONObject)getNetworkResponse());
            } else {
                // onNetworkFailure always throws, so the lines below run only after the success
                // branch.
                onNetworkFailure(getNetworkResponseCode(), getThrowable(), (JSONObject)getNetworkResponse());
            }

            result.putParcelable("PARAM_INIT_LICENSE_RESPONSE", initLicenseResponse);
            Log.d(TAG, "NETWORK_RELATED" + this.networkRequest.name() + " RESPONSE: " + ((JSONObject) getNetworkResponse()).toString());
        } catch (IOException e) {

            throw new LkmsNetworkException("Unable to get data from remote server", e);
        } catch (JSONException e) {

            // JSON errors raised in this block, such as from building postData, surface as
            // validation failures.
            throw new LkmsRequestValidationFailureException("Unable to parse server response", e);
        }

        return result;
    }
}
