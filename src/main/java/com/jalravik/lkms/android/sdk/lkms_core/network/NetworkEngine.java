package com.jalravik.lkms.android.sdk.lkms_core.network;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.jalravik.lkms.android.sdk.lkms_core.network.modules.ActivateLicenseModule;
import com.jalravik.lkms.android.sdk.lkms_core.network.modules.ActivationDataWithApiKeyModule;
import com.jalravik.lkms.android.sdk.lkms_core.network.modules.IGenericNetworkModule;
import com.jalravik.lkms.android.sdk.lkms_core.network.modules.InitLicenseModule;
import com.jalravik.lkms.android.sdk.lkms_core.network.modules.NetworkRequest;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds the network modules and picks one for each NetworkRequest. Only the three modules added in
 * initiateNetworkModules are registered, so getModule throws for any other request.
 */
public class NetworkEngine
{
    public static final String TAG = NetworkEngine.class.getSimpleName();

    public static NetworkEngine instance = null;

    public ArrayList<IGenericNetworkModule> modules;

    public Context context;

    /**
     * NetworkEngine Singleton - use getInstance()
     */
    public NetworkEngine(Context context)
    {
        this.context = context;

        /**
         * Creating all the modules available
         */
        {
            this.modules = new ArrayList<IGenericNetworkModule>();
            this.initiateNetworkModules();
        }
    }


    /**
     * Getting the instance of NetworkEngine
     *
     * @return the instance of network engine
     */
    public static NetworkEngine getInstance(Context context)
    {
        // The context passed on the first call is the one kept. Later calls return the same
        // instance and ignore their context argument.
        if(instance == null)
        {
            instance	= new NetworkEngine(context);
        }
        return instance;
    }


    /**
     * Canceling pending request (only logs the cancellation)
     */
    public void cancelAllRequest()
    {
        Log.d(TAG, "canceling all network request");
    }


    /**
     * Get an available module for logic request
     *
     * @param networkRequest is the request
     * @return IGenericNetworkModule available for this request
     */
    public IGenericNetworkModule getModule(NetworkRequest networkRequest)
    {
        IGenericNetworkModule networkModule = null;

        Iterator<IGenericNetworkModule> iterator = this.modules.iterator();
        while(iterator.hasNext())
        {
            IGenericNetworkModule curModule = iterator.next();

            // A module refuses a request by throwing, so any exception here means "try the next
            // module". The first module in list order that accepts the request wins.
            try
            {
                curModule.canExecuteNetworkRequest(networkRequest);
                networkModule = curModule;

                // The module has been found
                break;
            }
            catch(Exception e)
            {
                // Doesn't do anything - Just continue
            }
        }

        // Wraping to an exception if there is no module found
        if(networkModule == null)
        {
            // Resources.NotFoundException is a RuntimeException, so callers need not declare it.
            // The message includes the request that had no module.
            throw new Resources.NotFoundException("Not network module available for this request: " + networkRequest);
        }

        return networkModule;
    }


    /**
     * Setting all the internet settings for the network engine
     *
     * @param internetSettings are the settings used for the internet connection
     */
    public void setNetworkSettings(INetworkSettings internetSettings)
    {
        // Every registered module gets the same settings object.
        Iterator<IGenericNetworkModule> iterator = this.modules.iterator();
        while(iterator.hasNext())
        {
            IGenericNetworkModule curModule = iterator.next();
            curModule.setNetworkSettings(internetSettings);
        }
    }


    /**
     * Initiating all the network modules available
     */
    public void initiateNetworkModules()
    {
        // The order of these calls sets the lookup order used by getModule.
        initiateInitLicenseModule();
        initiateActivateLicenseModule();
        initiateActivationDataRequestWithApiKeyModule();
    }


    /**
     * Adding the initLicense module to available modules
     */
    private void initiateInitLicenseModule()
    {
        IGenericNetworkModule module = new InitLicenseModule();
        this.modules.add(module);
    }


    /**
     * Adding the activateLicense module to available modules
     */
    private void initiateActivateLicenseModule()
    {
        IGenericNetworkModule module = new ActivateLicenseModule();
        this.modules.add(module);
    }

    /**
     * Adding the activation data with api key module to available modules
     */
    private void initiateActivationDataRequestWithApiKeyModule()
    {
        IGenericNetworkModule module = new ActivationDataWithApiKeyModule();
        this.modules.add(module);
    }
}
