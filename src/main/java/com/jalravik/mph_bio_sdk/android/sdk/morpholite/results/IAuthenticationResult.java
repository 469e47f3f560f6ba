package com.jalravik.mph_bio_sdk.android.sdk.morpholite.results;

/**
 * Score and status of a one-to-one match. Written from its implementer
 * (unnamed.AuthenticationResult) and callers (BioMatchHelper).
 */
public interface IAuthenticationResult {
    long getScore();

    AuthenticationStatus getStatus();
}
