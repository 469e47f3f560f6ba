/*
 * Expiry failure carrying only a message; as an LkmsException, handlers catching LkmsException
 * also receive it.
 */
package com.jalravik.mph_bio_sdk.android.sdk.licence.error;

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException;

public final class LicenseExpiredException extends LkmsException {

  public LicenseExpiredException(String message) {
    super(message);
  }
}
