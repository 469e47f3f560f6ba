package com.jalravik.rt.MorphoLite;

/**
 * Receives the engine's log lines (MorphoLite.create). Written from its callers.
 */
public interface LogListener {
    void logMessage(String message, LogLevel level);
}
