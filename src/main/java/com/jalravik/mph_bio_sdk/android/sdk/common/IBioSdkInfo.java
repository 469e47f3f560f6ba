package com.jalravik.mph_bio_sdk.android.sdk.common;

/**
 * Version of the biometric SDK (BioSdk.getInfo). Written from its implementer (unnamed.SdkInfo).
 */
public interface IBioSdkInfo {
    String getVersion();
}
