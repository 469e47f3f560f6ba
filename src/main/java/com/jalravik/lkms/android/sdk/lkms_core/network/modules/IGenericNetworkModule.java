/*
 * Contract for a request module: it checks that it handles a given NetworkRequest, accepts network
 * settings, and runs execute, which turns a parameter Bundle into a result Bundle or throws
 * LkmsException.
 */
package com.jalravik.lkms.android.sdk.lkms_core.network.modules;

import android.content.Context;
import android.os.Bundle;

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException;
import com.jalravik.lkms.android.sdk.lkms_core.network.INetworkSettings;

public interface IGenericNetworkModule {

    public void canExecuteNetworkRequest(NetworkRequest networkRequest);
    Bundle execute(Context applicationContext, Bundle parameters) throws LkmsException;
    NetworkRequest getNetworkRequest();
    public void setNetworkSettings(INetworkSettings networkSettings);
}
