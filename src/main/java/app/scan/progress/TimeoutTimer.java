/*
 * Shows a countdown for the session. Every second it writes the remaining time as minutes and
 * seconds into the panel's sub-message line, and when time runs out it cancels the session with
 * RESPONSE_TIMEOUT through the activity.
 */
package app.scan.progress;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.dramevik.idverify.android.R;

import dramevik.verify.sdk.common.model.CancelReason;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.faq.databinding.ActivityCustomBlinkidUiBinding;
import app.faq.databinding.ProgressLayoutBinding;

import kotlin.jvm.internal.Intrinsics;

public final class TimeoutTimer extends CountDownTimer {
    public final BlinkIDScanActivity activity;

    @Override
    public void onFinish() {
        this.activity.cancelSession(CancelReason.RESPONSE_TIMEOUT);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // These are the minutes within the hour and the seconds within the minute. For 125000 ms,
        // minutes is 2 minus 0 hours' worth, giving 2, and seconds is 125 minus 120, giving 5.
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished));
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));
        String format = this.activity.getString(R.string.txt_format_for_timer);
        Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.txt_format_for_timer)");
        // txt_format_for_timer must accept two long arguments, minutes then seconds.
        String format2 = String.format(format, Arrays.copyOf(new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)}, 2));
        Intrinsics.checkNotNullExpressionValue(format2, "format(format, *args)");
        ActivityCustomBlinkidUiBinding binding = this.activity.getBinding();
        TextView textView = null;
        ProgressLayoutBinding progressLayoutBinding;
        if (!(binding == null || (progressLayoutBinding = binding.layoutProgress) == null)) {
            textView = progressLayoutBinding.subMessageView;
        }
        if (textView != null) {
            textView.setText(format2);
        }
    }

    /**
     * The caller chooses the total length; the tick interval is fixed at 1000 ms.
     */
    public TimeoutTimer(long millisInFuture, BlinkIDScanActivity activity) {
        super(millisInFuture, 1000L);
        this.activity = activity;
    }
}
