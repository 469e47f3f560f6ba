/*
 * Reports a finger-capture failure to every listener in the list, passing the same error,
 * biometric info and extras to each.
 */
package unnamed;

import android.os.Bundle;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBiometricInfo;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FingerCaptureResultListener;

import java.util.List;

public final class CaptureListenerNotifier {

    public final List<FingerCaptureResultListener> listeners;

    public CaptureListenerNotifier(List<? extends FingerCaptureResultListener> listeners) {
        // The list is stored as passed, not copied, so later changes to it change who is notified.
        this.listeners = (List<FingerCaptureResultListener>) listeners;
    }

    public final void notifyCaptureFailure(CaptureError error, IBiometricInfo biometricInfo, Bundle extras) {
        for (FingerCaptureResultListener it : listeners) {
            it.onCaptureFailure(error, biometricInfo, extras);
        }
    }
}
