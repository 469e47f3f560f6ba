/*
 * Base for request modules that send one HTTP request, keep its status code and parsed body in
 * instance fields, and turn failures into Lkms exceptions. A subclass builds a client with
 * getHttpClient and calls one of the execute helpers: a GET with a query string, or a POST or PUT
 * with a JSON body. It then reads getNetworkResponseCode, getNetworkResponse and getThrowable. The
 * helpers do not throw; on failure they store the shared empty-JSON response instead. A failed
 * reply is handed to onNetworkFailure, which always throws: a server error body is mapped through
 * ErrorCode and ExceptionFactory, and otherwise the stored throwable's class picks the
 * LkmsNetworkException message. Because results live in fields, each module object carries the
 * state of one request at a time.
 */
package com.jalravik.lkms.android.sdk.lkms_core.network.modules;

import android.content.Context;

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.ExceptionFactory;
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException;
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsNetworkException;
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsRequestValidationFailureException;
import com.jalravik.lkms.android.sdk.lkms_core.network.ErrorCode;
import com.jalravik.lkms.android.sdk.lkms_core.network.INetworkSettings;
import com.jalravik.lkms.android.sdk.lkms_core.network.NameValuePair;
import com.jalravik.lkms.android.sdk.lkms_core.network.NetworkSettings;
import com.jalravik.lkms.android.sdk.lkms_core.utils.URLUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

import x5.b0;
import x5.d0_2;
import x5.e0;
import x5.h0;
import x5.i0;
import x5.j0;
import x5.n0.b_2;
import x5.w;
import x5.z;

/**
 * Each subclass binds one NetworkRequest in its constructor and supplies execute from the
 * interface, which this abstract class leaves open.
 */
public abstract class GenericNetworkModule implements IGenericNetworkModule {

    public static final String TAG = "GenericNetworkModule";

    /**
     * The execute helpers store this shared result on failure. Its JSONObject has no keys, so
     * onNetworkFailure skips server-error parsing for it and picks the exception from the
     * throwable instead.
     */
    public static final NetworkResponse<JSONObject> blankJSONResponse;
    public static final String KEY_JSON_ARRAY_RESPONSE = "response";
    public static final String HEADER_AUTHORIZATION = "Authorization";
    public static final String HEADER_ACCEPT = "Accept";
    public static final String DEFAULT_LKMS_ENDPOINT_VERSION = "1";

    public NetworkRequest networkRequest;

    /**
     * Set only from the IOException branches of the execute helpers; JSON parse failures leave it
     * as it was.
     */
    public Throwable throwable;
    public NetworkResponse networkResponse = new NetworkResponse();
    /**
     * Stays 0 until a reply arrives, so a request that fails before any response falls outside the
     * 2xx range that callers test with code / 100 == 2.
     */
    public int networkResponseCode = 0;
    public INetworkSettings networkSettings;

    static {
        blankJSONResponse = new NetworkResponse<>();
        blankJSONResponse.setNetworkResponse(new JSONObject());
    }

    /**
     * Sends a GET to url plus the encoded pairs and records the reply's d0 field as the response
     * code before returning. An IOException from the call reaches the caller. encodeParams only
     * decides whether "?" goes between url and the pairs, which are URL-encoded either way; with
     * an empty list and true, the URL ends in a bare "?".
     */
    private i0 getResponse(b0 okHttpClient, String url, List<NameValuePair> nameValuePairs, w headers, Boolean encodeParams) throws IOException {
        i0 response = null;
        // Append the URL-encoded parameters to the URL
        String temp = encodeParams ? url + "?" : url;
        String callUrl = new StringBuilder(temp).append(getEncodedParams(nameValuePairs)).toString();
        {
            e0.a aVar = new e0.a();
            aVar.g((String)callUrl);
            aVar.d("GET", null);
            aVar.c(headers);
            response = ((d0_2) okHttpClient.b(aVar.a())).b();
        }

        setNetworkResponseCode(response.d0);
        return response;
    }

    /**
     * Sends a GET and lets the reply's content type choose the stored result. A type starting with
     * application/json gives a JSONObject, and application/octet-stream gives a
     * ByteArrayInputStream over the whole body.
     */
    public void executeGetBytes(Context applicationContext, b0 okHttpClient, String tag, String url, List<NameValuePair> nameValuePairs, w headers) {
        i0 response;
        try {
            response = getResponse(okHttpClient, url, nameValuePairs, headers, Boolean.valueOf(true));
            j0 entity = response.g0;
            Object object = null;
            z contentTypeHeader = response.g0.f();
            // The type is lowercased, so the prefix checks ignore case; when f() yields null the
            // type becomes "" and falls to the unrecognised branch.
            String contentType = contentTypeHeader == null ? "" : contentTypeHeader.a_5.toLowerCase();

            if(contentType.startsWith("application/json")) {

                object = new JSONObject(entity.p());
                networkResponse = new NetworkResponse();
                networkResponse.setNetworkResponse(object);
            } else if(contentType.startsWith("application/octet-stream")) {

                object = new ByteArrayInputStream(entity.a());
                networkResponse = new NetworkResponse();
                networkResponse.setNetworkResponse(object);
            } else {

                // The body is closed before throwing; the IOException is caught below and recorded
                // like a transport failure.
                entity.close();
                throw new IOException("executeGetBytes response not recognised");
            }
        } catch(JSONException e) {

            // A body that is not valid JSON leaves the throwable unset, so only the empty response
            // marks the failure.
            setNetworkResponse(blankJSONResponse);
        } catch(IOException e) {

            setThrowable(e);
            setNetworkResponse(blankJSONResponse);
        }
    }

    /**
     * Follows the same steps as executeGetBytes but always parses the body as JSON, whatever its
     * type. It passes false, so the encoded pairs are appended to url with no "?".
     */
    public void executeGetJson(Context applicationContext, b0 okHttpClient, String tag, String url, List<NameValuePair> nameValuePairs, w headers) {
        i0 response;
        try {
            response = getResponse(okHttpClient, url, nameValuePairs, headers, Boolean.valueOf(false));

            JSONObject object = new JSONObject(response.g0.p());
            networkResponse = new NetworkResponse();
            networkResponse.setNetworkResponse(object);
        } catch(JSONException e) {

            setNetworkResponse(blankJSONResponse);
        } catch(IOException e) {

            setThrowable(e);
            setNetworkResponse(blankJSONResponse);
        }
    }

    /**
     * Posts parameters serialized as a UTF-8 JSON body. The code is recorded before the body is
     * parsed, so a 2xx reply with a non-JSON body keeps its status while the stored response
     * becomes the shared empty object.
     */
    public void executePostJson(Context applicationContext, b0 okHttpClient, String tag, String url, JSONObject parameters) {
        i0 response;
        Object object = null;
        try {
            h0 body = h0.c(z.d("application/json; charset=utf-8"), parameters.toString());
            e0.a aVar = new e0.a();
            aVar.g((String)url);
            aVar.d("POST", body);
            d0_2 httpCall = (d0_2)okHttpClient.b(aVar.a());
            response = httpCall.b();

            setNetworkResponseCode(response.d0);

            object = new JSONObject(response.g0.p());
            networkResponse = new NetworkResponse();
            networkResponse.setNetworkResponse(object);

            setNetworkResponse(networkResponse);
        } catch(JSONException e) {

            setNetworkResponse(blankJSONResponse);
        } catch(IOException e) {

            setThrowable(e);
            setNetworkResponse(blankJSONResponse);
        }
    }

    /**
     * PUT counterpart of executePostJson, with the same order of recording the code, parsing the
     * body and falling back on failure.
     */
    public void executePutJson(Context applicationContext, b0 okHttpClient, String tag, String url, JSONObject parameters) {
        i0 response = null;
        Object object = null;
        try {
            h0 body = h0.c(z.d("application/json; charset=utf-8"), parameters.toString());
            e0.a builder = new e0.a();
            builder.g(url);
            builder.d("PUT", body);
            d0_2 httpCall = (d0_2)okHttpClient.b(builder.a());
            response = httpCall.b();
            setNetworkResponseCode(response.d0);

            object = new JSONObject(response.g0.p());
            networkResponse = new NetworkResponse();
            networkResponse.setNetworkResponse(object);
            return;
        } catch(JSONException e) {

            setNetworkResponse(blankJSONResponse);
        } catch(IOException e) {

            setThrowable(e);
            setNetworkResponse(blankJSONResponse);
        }
    }

    /**
     * Builds a new client on every call from networkSettings and writes the configured seconds
     * into the u, w and v fields. The socket factory and trust manager are applied only when both
     * are non-null, and the hostname verifier only when one is set; otherwise those builder fields
     * are left untouched.
     */
    public b0 getHttpClient() {
        b0.a builder = new b0.a();
        // The configured timeout is applied to each of the client's timeouts
        builder.u = b_2.d("timeout", networkSettings.getTimeoutInSeconds(), TimeUnit.SECONDS);
        builder.w = b_2.d("timeout", networkSettings.getTimeoutInSeconds(), TimeUnit.SECONDS);
        builder.v = b_2.d("timeout", networkSettings.getTimeoutInSeconds(), TimeUnit.SECONDS);
        if(networkSettings.getSSLSocketFactory() != null && networkSettings.getX509TrustManager() != null) {

            SSLSocketFactory sslSocketFactory = networkSettings.getSSLSocketFactory();
            X509TrustManager trustManager = networkSettings.getX509TrustManager();
            builder.n = sslSocketFactory;
            // The trust manager is also passed through x5.n0.h.f.a_5.b, and the result is stored
            // alongside it.
            builder.t_2 = x5.n0.h.f.a_5.b(trustManager);
            builder.o = trustManager;
        }

        if(networkSettings.getHostNameVerifier() != null) {

            HostnameVerifier hostNameVerifier = networkSettings.getHostNameVerifier();
            builder.r = hostNameVerifier;
        }

        b0 client = new b0(builder);
        return client;
    }

    /**
     * Starts with default NetworkSettings, so getHttpClient can run before setNetworkSettings is
     * called.
     */
    public GenericNetworkModule(NetworkRequest networkRequest) {

        this.networkRequest = networkRequest;
        this.networkSettings = new NetworkSettings();
        this.networkResponse = new NetworkResponse();
    }

    /**
     * Joins the pairs as name=value with "&", URL-encoding only the values as UTF-8; names go in
     * as given. Example: ("a","x y") and ("b","1") give "a=x+y&b=1", and an empty list gives "".
     */
    private String getEncodedParams(List<NameValuePair> nameValuePairs) {

        StringBuilder encodedParams = new StringBuilder();
        for(Object nameValuePair : nameValuePairs) {

            String paramName = ((NameValuePair)nameValuePair).getName();
            String paramValue = ((NameValuePair)nameValuePair).getValue();
            String encodedValue = null;
            try {

                encodedValue = URLEncoder.encode(paramValue, "UTF-8");
            } catch(UnsupportedEncodingException e) {

                e.printStackTrace();
            }
            // The builder is empty only before the first pair, so "&" precedes every pair after
            // it.
            if(encodedParams.length() > 0) {

                encodedParams.append("&");
            }
            encodedParams.append(paramName + "=" + encodedValue);
        }
        return encodedParams.toString();
    }

    @Override
    public void canExecuteNetworkRequest(NetworkRequest networkRequest) {

        // Enum constants are single instances, so the reference comparison gives the same result
        // as equals.
        if(this.networkRequest != networkRequest) {

            throw new IllegalArgumentException("Can't handle this network request");
        }
    }

    /**
     * Runs url and endpoint through URLUtils.appendSlash, joins them, then adds modifier unchanged
     * when it is non-null. InitLicenseModule passes getPath(version) as the endpoint and null as
     * the modifier.
     */
    public String getBaseURL(String url, String endpoint, String modifier) {

        String baseURL = new StringBuilder(URLUtils.appendSlash(url)).append(URLUtils.appendSlash(endpoint)).toString();
        if(modifier != null) {

            baseURL = baseURL + modifier;
        }
        return baseURL;
    }

    @Override
    public NetworkRequest getNetworkRequest() {

        return this.networkRequest;
    }

    public Object getNetworkResponse() {

        return networkResponse.getNetworkResponse();
    }

    public int getNetworkResponseCode() {

        return this.networkResponseCode;
    }

    /**
     * The version is inserted unchecked: "1" gives "v1/licenses" and "2" gives "v2/licenses".
     */
    public String getPath(String lkmsVersion) {

        return "v" + lkmsVersion + "/licenses";
    }

    public Throwable getThrowable() {

        return this.throwable;
    }

    /**
     * Never returns normally. A result with at least one key is treated as a server error body.
     * Otherwise the three listed exception types get their class name as the message, and any
     * other error, null included, gets the generic message. networkResultCode is not read.
     */
    public void onNetworkFailure(int networkResultCode, Throwable error, JSONObject jsonResult) throws LkmsException {

        if(jsonResult != null && jsonResult.names() != null && jsonResult.names().length() > 0) {

            parseServerErrorResponse(jsonResult);
        } else if(error instanceof UnknownHostException) {

            throw new LkmsNetworkException("UnknownHostException", error);
        } else if(error instanceof SocketTimeoutException) {

            throw new LkmsNetworkException("SocketTimeoutException", error);
        } else if(error instanceof ConnectTimeoutException) {

            throw new LkmsNetworkException("ConnectTimeoutException", error);
        }

        throw new LkmsNetworkException("Unable to get data from remote server", error);
    }

    /**
     * Returns, rather than throws, the exception for the "code" value. ErrorCode.valueOf needs an
     * exact constant name; a missing key, null input, or a string naming no constant all fall back
     * to UNKNOWN_ERROR because the catch swallows the error.
     */
    public LkmsException parseErrorJsonErrorResponse(JSONObject jsonErrorResult) {

        ErrorCode errorCode = ErrorCode.UNKNOWN_ERROR;
        try {

            if(jsonErrorResult != null && jsonErrorResult.has("code")) {
                String errorCodeString = jsonErrorResult.getString("code");
                errorCode = ErrorCode.valueOf(errorCodeString);
            }
        } catch(Exception e) {

        }
        return ExceptionFactory.createExceptionFromErrorCode(errorCode);
    }

    /**
     * A null or malformed string becomes LkmsRequestValidationFailureException. A successful parse
     * always ends in the exception thrown by the JSONObject overload.
     */
    public void parseServerErrorResponse(String unparsedParams) throws LkmsException {

        try {

            parseServerErrorResponse(new JSONObject(unparsedParams));
        } catch(JSONException e) {

            throw new LkmsRequestValidationFailureException("Unable to parse server response", e);
        } catch(NullPointerException e) {

            throw new LkmsRequestValidationFailureException("Unable to parse server response", e);
        }
    }

    /**
     * Always throws: normally the mapped exception, or a validation failure if a
     * NullPointerException comes up, as throwing a null factory result would cause.
     */
    public void parseServerErrorResponse(JSONObject unparsedParams) throws LkmsException {

        try {

            throw this.parseErrorJsonErrorResponse(unparsedParams);
        } catch(NullPointerException e) {

            throw new LkmsRequestValidationFailureException("Unable to parse server response", e);
        }
    }

    public void setNetworkResponse(NetworkResponse networkResponse) {

        this.networkResponse = networkResponse;
    }

    public void setNetworkResponseCode(int networkResponseCode) {

        this.networkResponseCode = networkResponseCode;
    }

    @Override
    public void setNetworkSettings(INetworkSettings networkSettings) {

        this.networkSettings = networkSettings;
        // A null argument falls back to default settings, so getHttpClient never reads a null
        // networkSettings.
        if(this.networkSettings == null) {

            this.networkSettings = new NetworkSettings();
        }
    }

    public void setThrowable(Throwable throwable) {

        this.throwable = throwable;
    }
}
