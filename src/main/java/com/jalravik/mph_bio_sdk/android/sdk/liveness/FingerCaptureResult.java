/*
 * Immutable value pairing a LivenessResult with a numeric score, compared, hashed and printed by
 * both fields.
 */
package com.jalravik.mph_bio_sdk.android.sdk.liveness;

import kotlin.jvm.internal.Intrinsics;

public final class FingerCaptureResult {

    public final LivenessResult livenessResult;

    public final double score;

    public FingerCaptureResult(LivenessResult livenessResult, double score) {
        // A null liveness result is rejected here, so the null branch in hashCode is never taken
        // for objects built through this constructor.
        Intrinsics.checkParameterIsNotNull(livenessResult, "livenessResult");
        this.livenessResult = livenessResult;
        this.score = score;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FingerCaptureResult) {
                FingerCaptureResult other = (FingerCaptureResult) o;
                // Double.compare treats two NaN scores as equal and 0.0 and -0.0 as different,
                // which matches the bit-based hash below.
                if (Intrinsics.areEqual(livenessResult, other.livenessResult) && Double.compare(score, other.score) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        LivenessResult livenessResult = this.livenessResult;
        int result = (livenessResult != null ? livenessResult.hashCode() : 0) * 31;
        long scoreBits = Double.doubleToLongBits(score);
        // Folds the 64 score bits into 32 and adds 31 times the enum's identity-based hash, so the
        // value can differ between runs; a score of 1.0 has bits 0x3FF0000000000000 and folds to
        // 1072693248.
        return result + (int) (scoreBits ^ scoreBits >>> 32);
    }

    @Override
    public final String toString() {
        return "FingerCaptureResult(livenessResult=" + livenessResult + ", score=" + score + ")";
    }

}
