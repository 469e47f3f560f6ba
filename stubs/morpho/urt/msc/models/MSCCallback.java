// Stand-in for the native capture engine's event callback (morpho.urt.msc, the native biometric
// capture engine, which can't be had here). The engine stand-in calls it for the events it reports.
package morpho.urt.msc.models;

public interface MSCCallback {
    void Callback();
}
