package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data;

/**
 * Options of a one-to-one match: the score threshold. Written from its implementer
 * (AuthenticationOptions).
 */
public interface IAuthenticationOptions {
    long getThreshold();

    void setThreshold(long threshold);
}
