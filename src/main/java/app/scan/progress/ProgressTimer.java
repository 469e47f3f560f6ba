/*
 * Runs a count-up for the progress panel as a 5-second countdown that ticks every 10 ms. Each tick
 * writes a shared counter into the horizontal bar and the percentage message, then adds one. Once
 * the counter passes 99, ticks do nothing, and onFinish does nothing at any time.
 */
package app.scan.progress;

import android.os.CountDownTimer;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dramevik.idverify.android.R;

import app.faq.databinding.ActivityCustomBlinkidUiBinding;
import app.faq.databinding.ProgressLayoutBinding;

import kotlin.jvm.internal.Ref;

public final class ProgressTimer extends CountDownTimer {
    public final BlinkIDScanActivity activity;
    /**
     * Owned by the caller and shared by reference, so it resets only if the caller resets it.
     * Starting from 0, the last value written is 99, after 100 ticks or about 1 second of the 5.
     */
    public final Ref.IntRef progress;

    @Override
    public void onFinish() {
    }

    @Override
    public void onTick(long millisUntilFinished) {
        ProgressBar progressBar;
        ProgressLayoutBinding progressLayoutBinding;
        if (this.progress.element > 99) {
            return;
        }
        ActivityCustomBlinkidUiBinding binding = this.activity.getBinding();
        // getBinding may return null, so the views are fetched again on each tick and skipped when
        // absent.
        if (binding != null && (progressLayoutBinding = binding.layoutProgress) != null) {
            progressBar = progressLayoutBinding.progressHorizontal;
        } else {
            progressBar = null;
        }
        if (progressBar != null) {
            progressBar.setProgress(this.progress.element);
        }
        TextView textView = null;
        ActivityCustomBlinkidUiBinding binding2 = this.activity.getBinding();
        if (!(binding2 == null || (progressLayoutBinding = binding2.layoutProgress) == null)) {
            textView = progressLayoutBinding.messageView;
        }
        if (textView != null) {
            textView.setText(this.activity.getString(R.string.txt_percentage, Integer.valueOf(this.progress.element)));
        }
        Ref.IntRef counter = this.progress;
        counter.element++;
    }

    public ProgressTimer(Ref.IntRef progress, BlinkIDScanActivity activity) {
        super(5000L, 10L);
        this.progress = progress;
        this.activity = activity;
    }
}
