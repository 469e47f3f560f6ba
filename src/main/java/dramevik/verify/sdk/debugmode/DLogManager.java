/*
 * Keeps one process-wide debug-log session id and forwards log entries to the DebugCallback of the
 * current VSDKConfigs. A session id of 0 means no session is active. resetSessionId starts a
 * session, clearSessionId ends it, and log forwards only entries whose own session id is non-zero.
 */
package dramevik.verify.sdk.debugmode;

import dramevik.verify.sdk.common.callback.DebugCallback;
import dramevik.verify.sdk.config.VSDKConfigs;

public final class DLogManager {

    public static long logsSsId;
    public static final DLogManager INSTANCE = new DLogManager();

    public static void clearSessionId() {
        logsSsId = 0;
    }

    public static long getLogsSessionId() {
        return logsSsId;
    }

    public static void log(DLog dLog) {
        // The check uses the entry's own session id, not logsSsId, so a non-zero entry is
        // forwarded even after clearSessionId.
        if (dLog.getSessionId() != 0) {
            if (VSDKConfigs.getCurrent().getDebugCallback() != null) {
                DebugCallback debugCallback = VSDKConfigs.getCurrent().getDebugCallback();
                if (debugCallback != null) {
                    debugCallback.didReceiveLogs(dLog);
                }
            }
        }
    }

    public static void resetSessionId() {
        // An existing session id is kept, so repeated calls return the same session until
        // clearSessionId sets it back to 0.
        if (getLogsSessionId() == 0) {
            logsSsId = System.currentTimeMillis();
        }
    }
}
