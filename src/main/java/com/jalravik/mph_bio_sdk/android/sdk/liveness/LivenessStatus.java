/*
 * Four-state liveness value that, unlike LivenessResult, includes UNKNOWN; its Companion has no
 * members.
 */
package com.jalravik.mph_bio_sdk.android.sdk.liveness;

public enum LivenessStatus {
    UNKNOWN, LIVE, FAKE, NO_DECISION;

    public static final Companion Companion = new Companion((byte) 0);

    public static final class Companion {

        public Companion(byte marker) {
        }

    }
}
