/*
 * Runs license creation as two network calls. First it parses the caller's activation data and
 * encrypts it into an init request, which the INIT_LICENSE module of the NetworkEngine singleton
 * sends. Then it takes the first 32 bytes of the reply's data, passes them to the KeyWrapper, and
 * builds an activation request from the device Android ID and the package name, which the
 * ACTIVATE_LICENSE module sends. It decrypts the reply and returns it as an LkmsLicense. Both
 * steps use the same SecureDataCodec and KeyWrapper, so they must run in this order.
 */
package com.jalravik.lkms.android.sdk.lkms_core.network.logic_operations;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException;
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsServiceException;
import com.jalravik.lkms.android.sdk.lkms_core.license.ILkmsLicense;
import com.jalravik.lkms.android.sdk.lkms_core.license.LkmsLicense;
import com.jalravik.lkms.android.sdk.lkms_core.network.NetworkEngine;
import com.jalravik.lkms.android.sdk.lkms_core.network.modules.IGenericNetworkModule;
import com.jalravik.lkms.android.sdk.lkms_core.network.modules.NetworkRequest;
import com.jalravik.lkms.android.sdk.lkms_core.network.responses.ActivationLicenseResponse;
import com.jalravik.lkms.android.sdk.lkms_core.network.responses.InitLicenseResponse;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import secure.codec.SecureDataCodec;
import app.keywrap.KeyWrapper;
import app.keywrap.WrappingKeyStore;
import app.keywrap.errors.WrappingException;

public class LogicRequestCreateLicense extends AbstractLogicRequest<ILkmsLicense>
{
    /**
     * Binds this request to CREATE_LICENSE, so canExecuteRequest accepts only that type.
     */
    public LogicRequestCreateLicense()
    {
        super(LogicRequest.CREATE_LICENSE);
    }

    /**
     * Lets a caller bind the same creation flow to another LogicRequest value.
     */
    public LogicRequestCreateLicense(LogicRequest logicRequest)
    {
        super(logicRequest);
    }

    /* (non-Javadoc)
     * @see com.jalravik.lkms.android.sdk.lkms_core.network.logic_operations.ILogicRequest#execute(android.content.Context, android.os.Bundle)
     */
    @Override
    public ILkmsLicense execute(Context context, Bundle parameters) throws LkmsException
    {
        Bundle bundle;
        // Assigned only at the end of the try, and every earlier failure ends in an exception.
        ILkmsLicense result = null;
        String url = null;
        String licenseId = null;
        byte[] activationData;

        // Checking parameters
        if(!parameters.containsKey("PARAM_ACTIVATION_DATA")) throw new IllegalArgumentException("You must add the key: PARAM_ACTIVATION_DATA");

        // Canceling old calls
        this.cancelPreviousNetworkRequest(context);

        // Executing the request
        activationData = parameters.getByteArray("PARAM_ACTIVATION_DATA");
        // GeneralSecurityException and IllegalArgumentException, including the null checks below,
        // all become LkmsServiceException. WrappingException keeps its message and cause as an
        // LkmsException. LkmsException thrown by the modules passes through unchanged.
        try
        {
            // The key check above only proves the key exists. A key mapped to null is rejected
            // here, inside the try, so it surfaces as LkmsServiceException.
            if(activationData == null)
                throw new IllegalArgumentException("activationData is invalid");

            /* 1. Parsing the activation data */
            WrappingKeyStore wrappingKeyStore = new WrappingKeyStore();
            // A fresh WrappingKeyStore and codec are made on each call, and the resulting
            // keyWrapper is reused by every later step.
            SecureDataCodec secureDataCodec = new SecureDataCodec(wrappingKeyStore);
            KeyWrapper keyWrapper = secureDataCodec.parse(activationData);
            byte[] encryptedActivationData = secureDataCodec.encrypt(keyWrapper);

            /* 2. Creating the bundle */
            bundle = new Bundle();
            // PARAM_URL is forwarded unchanged and is null if the caller did not supply it.
            bundle.putString("PARAM_URL", parameters.getString("PARAM_URL"));
            bundle.putByteArray("PARAM_INIT_LICENSE_REQUEST", encryptedActivationData);
            /* 3. Executing the request */
            {
                // getInstance creates the singleton on first use. getModule throws
                // Resources.NotFoundException when no module matches, and nothing here catches it.
                IGenericNetworkModule initLicenseModule = NetworkEngine.getInstance(context).getModule(NetworkRequest.INIT_LICENSE);
                bundle = initLicenseModule.execute(context, bundle);
            }


            /* 4. Creating the activate license request */
            InitLicenseResponse initLicenseResponse = (InitLicenseResponse)bundle.getParcelable("PARAM_INIT_LICENSE_RESPONSE");
            // The response, its data and its id must all be present, otherwise the flow ends as
            // LkmsServiceException.
            if (initLicenseResponse == null || initLicenseResponse.getData() == null || initLicenseResponse.getId() == null)
                throw new IllegalArgumentException("initLicenseResponse is invalid");

            // Both identifiers are turned into bytes below with the platform default charset.
            String terminalIdentifier = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            String applicationIdentifier = context.getApplicationContext().getApplicationInfo().packageName;
            // Keeps bytes 0 to 31. copyOfRange pads with zeros when the data is shorter, so 20
            // bytes of data give those 20 bytes followed by 12 zero bytes.
            byte[] Kss = Arrays.copyOfRange(initLicenseResponse.getData(), 0, 32);
            keyWrapper.wrap(null, null, Kss, null);
            byte[] encryptedActivationStepData = secureDataCodec.encryptActivation(
                    keyWrapper,
                    terminalIdentifier.getBytes(),
                    applicationIdentifier.getBytes()
            );

            /* 5. Creating the bundle */
            bundle = new Bundle();
            bundle.putString("PARAM_URL", parameters.getString("PARAM_URL"));
            // The id from the init reply links the two calls, and ActivateLicenseModule requires
            // it and uses it to build the URL.
            bundle.putString("PARAM_LICENSE_ID", initLicenseResponse.getId());
            bundle.putByteArray("PARAM_ACTIVATION_LICENSE_REQUEST", encryptedActivationStepData);
            /* 6. Executing the request */
            {
                IGenericNetworkModule activateLicenseModule = NetworkEngine.getInstance(context).getModule(NetworkRequest.ACTIVATE_LICENSE);
                bundle = activateLicenseModule.execute(context, bundle);
            }


            /* 7. Generating the license */
            ActivationLicenseResponse activationLicenseResponse = (ActivationLicenseResponse)bundle.getParcelable("PARAM_ACTIVATION_LICENSE_RESPONSE");
            if (activationLicenseResponse == null || activationLicenseResponse.getData() == null || activationLicenseResponse.getId() == null)
                throw new IllegalArgumentException("activationLicenseResponse is invalid");


            // Decrypted through the same codec and KeyWrapper that produced the activation
            // request.
            byte[] licenseData = secureDataCodec.decryptAndWipe(keyWrapper, activationLicenseResponse.getData());
            licenseId = activationLicenseResponse.getId();
            // The license URL comes from the wrapper's associated data, decoded with the default
            // charset, and not from PARAM_URL.
            url = new String (keyWrapper.associatedData);
            result = new LkmsLicense(licenseId, url, activationLicenseResponse.getStatus(), licenseData);

        }
        catch (GeneralSecurityException generalSecurityException)
        {
            // Both exception kinds map to the same message.
            throw new LkmsServiceException("Unable to retrieve a valid license");
        }
        catch (IllegalArgumentException illegalArgumentE)
        {
            throw new LkmsServiceException("Unable to retrieve a valid license");
        }
        catch (WrappingException e)
        {
            throw new LkmsException(e.getMessage(), e.getCause());
        }

        return result;
    }
}
