package com.jalravik.mph_bio_sdk.android.sdk.morpholite.results;

import java.util.UUID;

/**
 * One candidate of an identification: the user's UUID and the score. Written from its implementer
 * (unnamed.IdentificationCandidate).
 */
public interface IIdentificationCandidate {
    long getScore();

    void setScore(long score);

    UUID getUuid();

    void setUuid(UUID uuid);
}
