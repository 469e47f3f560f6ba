/*
 * Holds the candidate list for one identification result, which starts empty so the getter returns
 * null only after a caller sets null.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.IIdentificationCandidate;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.IIdentificationResult;

import java.util.ArrayList;
import java.util.List;

public final class IdentificationResult implements IIdentificationResult
{

    @Override
    public List<IIdentificationCandidate> getIdentificationCandidateList()
    {
        return candidates;
    }

    @Override
    public void setIdentificationCandidateList(List<IIdentificationCandidate> identificationCandidateList)
    {
        // The given list is stored as is rather than copied, so later changes by the caller show
        // through the getter.
        this.candidates = identificationCandidateList;
    }

    public List<IIdentificationCandidate> candidates = new ArrayList<IIdentificationCandidate>();

    {
        candidates = new ArrayList<>();
    }


}
