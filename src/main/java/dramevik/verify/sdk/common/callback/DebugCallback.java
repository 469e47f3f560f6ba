/*
 * Callback with one method that receives DLog entries through didReceiveLogs.
 */
package dramevik.verify.sdk.common.callback;

import dramevik.verify.sdk.debugmode.DLog;

public interface DebugCallback {
    void didReceiveLogs(DLog log);
}
