/*
 * Immutable pair of a liveness score and a status string, compared, hashed and printed by both
 * fields.
 */
package sdk.liveness.config;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import app.util.TextHelper;

public final class FingerLivenessInfo {

    public final double score;

    @NotNull public final String status;

    public FingerLivenessInfo(double score, @NotNull String status) {
        Intrinsics.checkParameterIsNotNull(status, "status");
        this.score = score;
        this.status = status;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FingerLivenessInfo) {
                FingerLivenessInfo other = (FingerLivenessInfo) o;
                // Double.compare treats two NaN scores as equal and 0.0 and -0.0 as different,
                // which matches the bit-based hash below.
                if (Double.compare(score, other.score) == 0 && Intrinsics.areEqual(status, other.status)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long scoreBits = Double.doubleToLongBits(score);
        String status = this.status;
        // The folded score bits come first and are multiplied by 31 before the status hash is
        // added; a score of 1.0 folds to 1072693248.
        return (int) (scoreBits ^ scoreBits >>> 32) * 31 + (status != null ? status.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Builds the text up to "status=", then passes the builder, the status and the closing
        // parenthesis to TextHelper.appendTwoStrings to form the result.
        return TextHelper.appendTwoStrings(new StringBuilder("FingerLivenessInfo(score=").append(score).append(", status="), status, ")");
    }

}
