// Stand-in for the native capture engine's log callback (morpho.urt.msc, the native biometric
// capture engine, which can't be had here).
package morpho.urt.msc.models;

public interface MSCLogCallback {
    void LogCallback(int severity, String message);
}
