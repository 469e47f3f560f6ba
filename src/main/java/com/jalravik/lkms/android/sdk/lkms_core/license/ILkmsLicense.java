package com.jalravik.lkms.android.sdk.lkms_core.license;

import android.os.Parcelable;

import java.util.List;

/**
 * A licence of the licence server: id, profile, status, raw data and its features. Written from
 * its callers (LkmsLicense, LicenseManagerImpl, LicenseExpirationReporter, LKMSManager).
 */
public interface ILkmsLicense extends Parcelable {
    byte[] getData();

    String getId();

    List<IFeature> getFeatures();

    LicenseStatus getStatus();

    String getProfileId();
}
