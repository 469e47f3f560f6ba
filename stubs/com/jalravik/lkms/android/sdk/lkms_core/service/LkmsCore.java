// Stand-in for the native licence core (LkmsCore over liblicense-holder-lkms and the licence
// server), which can't be had here. It holds no licence and ALWAYS refuses: no licence is stored,
// the licence server refuses every creation, and activation fails. No key, flag, setting or test
// hook changes that.
package com.jalravik.lkms.android.sdk.lkms_core.service;

import android.content.Context;

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsAuthenticationException;
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException;
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsInvalidLicenseException;
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsNoLicenseAvailableException;
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsUnsatisfiedLinkException;
import com.jalravik.lkms.android.sdk.lkms_core.license.ILkmsLicense;
import com.jalravik.lkms.android.sdk.lkms_core.network.INetworkSettings;

public final class LkmsCore {
    private static final String REFUSED = "licence server stand-in: the licence is refused";

    private LkmsCore() {
    }

    public static void init(Context context) throws LkmsInvalidLicenseException, LkmsNoLicenseAvailableException {
        throw new LkmsNoLicenseAvailableException("no licence to activate");
    }

    public static ILkmsLicense getLicense(Context context) throws LkmsNoLicenseAvailableException {
        throw new LkmsNoLicenseAvailableException("no licence stored");
    }

    public static void validateLicense(Context context, String licenseId, String featureName) throws LkmsNoLicenseAvailableException {
        throw new LkmsNoLicenseAvailableException(REFUSED);
    }

    public static void cleanLicense(Context context) throws LkmsUnsatisfiedLinkException {
    }

    public static ILkmsLicense createLicenseV3(Context context, INetworkSettings settings, String url, String key, String secret) throws LkmsException {
        throw new LkmsAuthenticationException(REFUSED);
    }

    public static ILkmsLicense createLicense(Context context, INetworkSettings settings, String url, byte[] activationData) throws LkmsException {
        throw new LkmsAuthenticationException(REFUSED);
    }
}
