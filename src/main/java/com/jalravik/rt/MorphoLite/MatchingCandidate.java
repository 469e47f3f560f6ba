package com.jalravik.rt.MorphoLite;

/**
 * One match: the pin of the item that matched and the score. Written from its callers.
 */
public class MatchingCandidate {
    public final String m_o_Pin;
    public final long m_l_Score;

    public MatchingCandidate(String pin, long score) {
        m_o_Pin = pin;
        m_l_Score = score;
    }

    public String getPin() {
        return m_o_Pin;
    }

    public long getScore() {
        return m_l_Score;
    }
}
