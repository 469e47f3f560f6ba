/* Stand-in for Play Core in-app review (k2.c.a.c.a = com.google.android.play.core, minified; there is no Play Store here): a review request never succeeds. */
package k2.c.a.c.a.e;

import android.os.Handler;
import android.os.Looper;

import k2.c.a.c.a.g.r;

/** The review manager. */
public class f {
    public final j a;
    public final Handler b = new Handler(Looper.getMainLooper());

    public f(j client) {
        this.a = client;
    }

    /** requestReviewFlow(): with no Play Store to ask, the request fails at once. */
    public r<Object> a() {
        r<Object> task = new r<>();
        task.c(new IllegalStateException("In-app review is not available: no Play Store"));
        return task;
    }
}
