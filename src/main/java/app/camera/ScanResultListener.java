/*
 * Adds no members; only gives BaseListener a separate named type.
 */
package app.camera;

import app.engine.callback.BaseListener;

public interface ScanResultListener extends BaseListener {
}
