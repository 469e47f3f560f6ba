/*
 * Declares the licence operations of the SDK, each taking an Android Context. The three
 * createLicense overloads and migrateToLkmsV3 return nothing and report their outcome through a
 * BioSdkLicenceAsyncCallbacks typed to ILkmsLicense. activate, retrieveLicense and
 * getExpirationDate answer directly and report failure through the declared exceptions.
 * removeLicense and destroy declare no result and no exceptions.
 */
package com.jalravik.mph_bio_sdk.android.sdk.licence;

import android.content.Context;

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException;
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsInvalidLicenseException;
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsNoLicenseAvailableException;
import com.jalravik.lkms.android.sdk.lkms_core.license.ILkmsLicense;
import com.jalravik.lkms.android.sdk.lkms_core.network.INetworkSettings;
import com.jalravik.mph_bio_sdk.android.sdk.licence.async.BioSdkLicenceAsyncCallbacks;
import com.jalravik.mph_bio_sdk.android.sdk.licence.error.LicenseExpiredException;

import java.util.Date;

public interface ILicenseManager {
  void createLicense(Context context, INetworkSettings networkSettings, String secret2Unlock, String licenceHex,
      BioSdkLicenceAsyncCallbacks<ILkmsLicense> callbacks);

  void createLicense(Context context, INetworkSettings networkSettings, String deviceId, String licenceBase64,
      String lkmsV3PublicKey, BioSdkLicenceAsyncCallbacks<ILkmsLicense> callbacks);

  /**
   * This overload is told apart from the others by taking deviceId before networkSettings and a
   * raw byte token instead of encoded strings.
   */
  @Deprecated
  void createLicense(Context context, String deviceId, INetworkSettings networkSettings, byte[] token,
      BioSdkLicenceAsyncCallbacks<ILkmsLicense> callbacks);

  void migrateToLkmsV3(Context context, INetworkSettings networkSettings, String secret2UnlockB64, String publicKey,
      String productKey, BioSdkLicenceAsyncCallbacks<ILkmsLicense> callbacks);

  void activate(Context context) throws LkmsInvalidLicenseException, LkmsNoLicenseAvailableException;

  /**
   * LicenseExpiredException, declared beside this interface, is one of the two failures this
   * method declares.
   */
  ILkmsLicense retrieveLicense(Context context) throws LkmsNoLicenseAvailableException, LicenseExpiredException;

  Date getExpirationDate(Context context) throws LkmsException;

  void removeLicense(Context context);

  void destroy(Context context);
}
