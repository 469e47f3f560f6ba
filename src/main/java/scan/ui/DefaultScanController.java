/*
 * A concrete ScanController that adds nothing, passing the scan options and host straight to the
 * ScanController constructor.
 */
package scan.ui;

import androidx.annotation.NonNull;

import app.scan.activity.BarcodeScanActivity2;
import app.scan.ui.host.ScanHost;

public class DefaultScanController extends ScanController {

    public DefaultScanController(@NonNull BarcodeScanActivity2 options, @NonNull ScanHost container) {
        super(options, container);
    }
}
