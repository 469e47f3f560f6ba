package app.timer;

import android.os.CountDownTimer;

import dramevik.verify.sdk.versionmodel.base.Taggable;

/**
 * A TimerManager is used by other components to request a timed event,
 * the listener is released once the timer is stopped.
 */
public final class TimerManager implements Taggable {
    public CountDownTimer timer;
    /**
     * Cleared by stop() and never set again, so a later start() on the same manager still runs a
     * timer whose finish reports to nobody.
     */
    public TimeoutListener listener;
    public long intervalMs;

    public static interface TimeoutListener {
        void onTimeout();
    }

    public TimerManager(TimeoutListener listener) {
        this.listener = listener;
        this.intervalMs = 1000L;
    }

    /**
     * Starts the timer
     */
    public final void start(long timeoutMs) {
        // CountDownTimer posts its callbacks to the Looper of the thread that creates it, so call
        // start() from a thread that has one, such as the main thread.
        if (this.timer != null) {
            this.timer.cancel();
        }
        this.timer = new TickingTimer(timeoutMs, this, this.intervalMs);
        CountDownTimer countDownTimer = this.timer;
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    /**
     * Stops the timer
     */
    public final void stop() {
        CountDownTimer countDownTimer = this.timer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Dropping the listener silences a finish that is already due, because TickingTimer reads
        // the listener only when it fires.
        this.listener = null;
    }

    /**
     * Tag name used for log identification
     */
    @Override
    public String tagName() {
        return "TimerManager";
    }
}
