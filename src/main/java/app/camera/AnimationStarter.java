/*
 * Runs on demand to restart the owner's point animation. It cancels any animator still stored on
 * the owner, then builds a ValueAnimator that blends startValue into endValue through
 * PointEvaluator. The owner receives each frame and its animatorListener gets lifecycle events.
 * startValue, endValue and duration must be set before run.
 */
package app.camera;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.animation.PointEvaluator;
import app.scan.prefs.Logger;

public final class AnimationStarter implements Runnable {
    public final AnimatedView owner;

    public AnimationStarter(AnimatedView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Logger.log(owner, "Starting quad animation");
        // cancel old animation if it is still running
        if(owner.animator != null) {
            // The field is overwritten below, so the old animator must be stopped first or it
            // keeps feeding updates to the owner.
            owner.animator.cancel();
        }

        // add new animation and start it
        owner.animator = ValueAnimator.ofObject(new PointEvaluator(), new Object[]{owner.startValue, owner.endValue});
        owner.animator.setDuration(owner.duration);
        owner.animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // The owner itself handles every interpolated point.
        owner.animator.addUpdateListener(owner);
        owner.animator.addListener(owner.animatorListener);
        owner.animator.start();
    }
}
