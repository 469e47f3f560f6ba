/* Stand-in for Play Core in-app review (k2.c.a.c.a = com.google.android.play.core, minified; there is no Play Store here): a review request never succeeds. */
package k2.c.a.c.a.e;

import android.content.Context;

/** The review service client. */
public class j {
    public final Context a;

    public j(Context context) {
        this.a = context;
    }
}
