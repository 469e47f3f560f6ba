package com.jalravik.rt.MorphoLite;

/**
 * Receives the engine's recorded scenario data (MorphoBioMatcher.ScenarioRecorder). Written from
 * its implementer.
 */
public interface ScenarioListener {
    void record(byte[] data);
}
