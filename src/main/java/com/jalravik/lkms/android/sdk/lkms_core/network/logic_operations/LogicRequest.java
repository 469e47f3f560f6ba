package com.jalravik.lkms.android.sdk.lkms_core.network.logic_operations;

/**
 * AbstractLogicRequest.canExecuteRequest matches these values by identity.
 */
public enum LogicRequest
{
    /**
     * Create a license
     */
    CREATE_LICENSE,

    /**
     * Create a license with apiKey
     */
    CREATE_LICENSE_WITH_APIKEY,

    /**
     * Create a license using new end point version in lKMS backend
     */
    CREATE_LICENSE_V3,

}
