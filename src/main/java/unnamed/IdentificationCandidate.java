/*
 * Mutable pair of a matched UUID and its score, forming one identification candidate. The
 * constructor sets both, and the interface setters may later replace either.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.IIdentificationCandidate;

import java.util.UUID;

public final class IdentificationCandidate implements IIdentificationCandidate
{
    @Override
    public long getScore()
    {
        return _score;
    }

    @Override
    public void setScore(long score)
    {
        this._score = score;
    }

    @Override
    public UUID getUuid()
    {
        return _uuid;
    }

    @Override
    public void setUuid(UUID uuid)
    {
        this._uuid = uuid;
    }

    public IdentificationCandidate(UUID uuid, long score)
    {
        this._uuid = uuid;
        this._score = score;
    }

    /**
     * These fields are public, so direct writes bypass the setters.
     */
    public UUID _uuid;
    public long _score;
}
