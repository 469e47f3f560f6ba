/*
 * Scan settings type that adds one key for showing a dialog after a scan and leaves all intent
 * parsing to its parent.
 */
package app.scan.activity;

import android.content.Intent;

import androidx.annotation.NonNull;

public class BarcodeScanActivity2 extends BaseScanActivity{
    public static final String showDialogAfterScanKey      = buildKey("BarcodeScanActivity", "showDialogAfterScan");

    public BarcodeScanActivity2(@NonNull Intent serviceIntent) {
        super(serviceIntent);
        // init with settings bundle stored in intent
    }

}
