/*
 * Mutable holder for one request's result of type T; the value stays null until setNetworkResponse
 * stores one.
 */
package com.jalravik.lkms.android.sdk.lkms_core.network.modules;

public class NetworkResponse<T> {

    public T networkReponse = null;

    public T getNetworkResponse() {

        return this.networkReponse;
    }

    public void setNetworkResponse(T networkReponse) {

        this.networkReponse = networkReponse;
    }
}
