/*
 * Names the request kinds a module can be bound to; InitLicenseModule binds INIT_LICENSE.
 */
package com.jalravik.lkms.android.sdk.lkms_core.network.modules;

public enum NetworkRequest {

    INIT_LICENSE,

    ACTIVATE_LICENSE,

    ACTIVATION_DATA_WITH_APIKEY,

    CREATE_LICENSE_V3;

    NetworkRequest() {
    }
}
