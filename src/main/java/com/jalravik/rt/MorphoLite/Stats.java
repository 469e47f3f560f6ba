package com.jalravik.rt.MorphoLite;

/**
 * Matching statistics filled by Matcher.identify. Written from its callers (new Stats()).
 */
public class Stats {
    public long comparisons;
}
