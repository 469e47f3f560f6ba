/*
 * Countdown tied to a TimerManager: on finish it calls whatever listener the manager holds at that
 * moment, so once TimerManager.stop() clears it nothing fires.
 */
package app.timer;

import android.os.CountDownTimer;

public final class TickingTimer extends CountDownTimer {

    public final TimerManager manager;

    public TickingTimer(long millisInFuture, TimerManager manager, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.manager = manager;
    }

    @Override
    public void onFinish() {
        // The listener is read at finish time, not at construction, so one swapped or cleared
        // later is what counts.
        TimerManager.TimeoutListener listener = this.manager.listener;
        if (listener != null) {
            listener.onTimeout();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (this.manager == null) {
            throw new NullPointerException();
        }
        // The tick value is computed but not used
        String.valueOf(millisUntilFinished);
    }

}
