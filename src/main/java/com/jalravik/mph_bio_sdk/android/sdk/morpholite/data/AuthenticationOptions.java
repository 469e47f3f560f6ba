/*
 * Holds one mutable authentication threshold that starts at DEFAULT_THRESHOLD (3500) until
 * setThreshold replaces it. The field is public and the setter accepts any long, with no range
 * check.
 */
package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data;

import unnamed.BaseSerializable;

public class AuthenticationOptions extends BaseSerializable implements IAuthenticationOptions {
      
      public static final long DEFAULT_THRESHOLD = 3500;

      public long threshold = DEFAULT_THRESHOLD;
      
      @Override
      public long getThreshold() {
            return this.threshold;
      }

      @Override
      public void setThreshold(long threshold) {
            this.threshold = threshold;
      }
      
}
