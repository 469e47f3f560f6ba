/* Stand-in for Play Core in-app review (k2.c.a.c.a = com.google.android.play.core, minified; there is no Play Store here): a review request never succeeds. */
package k2.c.a.c.a.e;

import android.app.PendingIntent;

import com.google.android.play.core.review.ReviewInfo;

/** The review info: the confirmation intent and whether the review is a no-op. */
public class c {
    public final PendingIntent a;
    public final boolean b;

    public c(PendingIntent intent, boolean noOp) {
        this.a = intent;
        this.b = noOp;
    }

    /** There is no Play Store here, so any review info is a no-op. */
    public static c from(ReviewInfo reviewInfo) {
        return new c(null, true);
    }
}
