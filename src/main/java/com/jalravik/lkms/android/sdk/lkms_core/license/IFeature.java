package com.jalravik.lkms.android.sdk.lkms_core.license;

import java.util.Date;

/**
 * One licensed feature: its name and the date it expires. Written from its callers.
 */
public interface IFeature {
    String getName();

    Date getExpirationDate();
}
