package com.jalravik.rt.MorphoLite;

import java.util.ArrayList;
import java.util.List;

/**
 * The candidates a match found, best first. Written from its callers (getCandidates()).
 */
public class MatchingResult {
    public final List<MatchingCandidate> m_o_Candidates = new ArrayList<MatchingCandidate>();

    public MatchingResult(List<MatchingCandidate> candidates) {
        if (candidates != null) {
            m_o_Candidates.addAll(candidates);
        }
    }

    public List<MatchingCandidate> getCandidates() {
        return m_o_Candidates;
    }
}
