/*
 * Implements ScanCallback2 holding only the ScanController, which OverlayTextUpdater reads through
 * the controller field.
 */
package scan.ui;

import app.scan.callback.listener.ScanCallback2;

public class ScanCallbackAdapter implements ScanCallback2 {

    public final ScanController controller;

    public ScanCallbackAdapter(ScanController controller) {
        this.controller = controller;
    }
}
