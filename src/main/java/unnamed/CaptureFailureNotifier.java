/*
 * Sends capture failures to every FaceCaptureResultListener in the public listeners list, in list
 * order. A delayed capture is reported as CAPTURE_DELAYED, with the time of the next allowed
 * capture placed in the extras bundle.
 */
package unnamed;

import android.os.Bundle;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBiometricInfo;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FaceCaptureResultListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class CaptureFailureNotifier {
    public final List<FaceCaptureResultListener> listeners;

    /**
     * The listener list always starts empty; listeners are added through the public field.
     */
    public CaptureFailureNotifier(byte marker) {
        ArrayList<FaceCaptureResultListener> list = new ArrayList<>();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "listeners");
        this.listeners = list;
    }

    public final void notifyCaptureDelayed(IBiometricInfo iBiometricInfo, Date date) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iBiometricInfo, "biometricInfo");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(date, "nextCapture");
        Bundle bundle = new Bundle();
        // The time is stored as the text of Date.toString() under the key "delayedUntil", so
        // receivers get a string rather than a timestamp.
        bundle.putString("delayedUntil", date.toString());
        notifyCaptureFailure(CaptureError.CAPTURE_DELAYED, iBiometricInfo, bundle);
    }

    public final void notifyCaptureFailure(CaptureError captureError, IBiometricInfo iBiometricInfo, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(captureError, "error");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iBiometricInfo, "biometricInfo");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bundle, "extras");
        // With no listeners this does nothing. The list is walked with the ArrayList iterator, so
        // a listener that adds or removes listeners during the loop causes a
        // ConcurrentModificationException.
        for (FaceCaptureResultListener onCaptureFailure : this.listeners) {
            onCaptureFailure.onCaptureFailure(captureError, iBiometricInfo, bundle);
        }
    }
}
