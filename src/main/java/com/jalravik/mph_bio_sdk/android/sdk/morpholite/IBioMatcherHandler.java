/*
 * Each operation comes in two forms: one returns its result directly, the other returns nothing
 * and reports through BioMatcherAsyncCallbacks onSuccess or onError. Detection turns an image into
 * templates. Callers place those templates into a candidate and references for identify, one
 * candidate against many references, or for authenticate, one against one.
 */
package com.jalravik.mph_bio_sdk.android.sdk.morpholite;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.async.BioMatcherAsyncCallbacks;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.DetectBiometricsOptions;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IAuthenticationOptions;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IBiometricCandidate;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IBiometricReference;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IIdentificationOptions;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.IAuthenticationResult;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.IIdentificationResult;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.IImage;

import java.util.List;

/**
 * Finds biometric templates in an image and matches them. Written from its implementer
 * (unnamed.MorphoBioMatcher) and callers (BioMatchHelper).
 */
public interface IBioMatcherHandler {
    void destroy();

    void detectBiometric(DetectBiometricsOptions detectBiometricsOptions, IImage image, BioMatcherAsyncCallbacks<List<IMorphoTemplate>> callbacks);

    List<IMorphoTemplate> detectBiometric(DetectBiometricsOptions detectBiometricsOptions, IImage image);

    /**
     * Matches the candidate against every reference in the list. Each IIdentificationCandidate in
     * the result pairs a UUID with a score.
     */
    IIdentificationResult identify(IIdentificationOptions options, IBiometricCandidate candidate, List<IBiometricReference> references);

    void identify(IIdentificationOptions options, IBiometricCandidate candidate, List<IBiometricReference> references, BioMatcherAsyncCallbacks<IIdentificationResult> callbacks);

    /**
     * Scores one candidate against one reference; the options carry a threshold, and the result
     * gives both the score and an AuthenticationStatus.
     */
    IAuthenticationResult authenticate(IAuthenticationOptions options, IBiometricCandidate candidate, IBiometricReference reference);

    void authenticate(IAuthenticationOptions options, IBiometricCandidate candidate, IBiometricReference reference, BioMatcherAsyncCallbacks<IAuthenticationResult> callbacks);
}
