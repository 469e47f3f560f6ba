/*
 * Three-way liveness verdict that Companion.fromCode builds from an integer code and
 * toAnalyticsStatus turns into an analytics status string.
 */
package com.jalravik.mph_bio_sdk.android.sdk.liveness;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

public enum LivenessResult {
    LIVE, FAKE, NO_DECISION;

    public static final String STATUS_LIVE = "LIVENESS_STATUS_LIVE";
    public static final String STATUS_NOT_LIVE = "LIVENESS_STATUS_NOT_LIVE";
    public static final String STATUS_NO_DECISION = "LIVENESS_STATUS_NO_DECISION";

    @NotNull
    public final String toAnalyticsStatus() {
        // FAKE maps to the NOT_LIVE string, and the default branch cannot be reached with the
        // three declared constants.
        switch (this) {
            case LIVE:
                return STATUS_LIVE;
            case FAKE:
                return STATUS_NOT_LIVE;
            case NO_DECISION:
                return STATUS_NO_DECISION;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final Companion Companion = new Companion((byte) 0);

    public static final class Companion {

        /**
         * The byte argument is ignored; the instance used is the one held in the Companion field.
         */
        public Companion(byte marker) {
        }

        // Maps an MSC liveness code to its result.
        @NotNull
        public static LivenessResult fromCode(int code) {
            // Codes do not follow declaration order: code 0 is NO_DECISION though its ordinal is
            // 2, so ordinal() cannot replace this mapping; any other code, such as 3, throws with
            // the message "3 MSC liveness is not supported".
            switch (code) {
                case 0:
                    return NO_DECISION;
                case 1:
                    return LIVE;
                case 2:
                    return FAKE;
                default:
                    throw new IllegalArgumentException(code + " MSC liveness is not supported");
            }
        }

    }

}
