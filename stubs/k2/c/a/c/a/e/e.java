/* Stand-in for Play Core in-app review (k2.c.a.c.a = com.google.android.play.core, minified; there is no Play Store here): a review request never succeeds. */
package k2.c.a.c.a.e;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import k2.c.a.c.a.g.n;

/** Receives the end of the review dialog and completes the flow. */
public class e extends ResultReceiver {
    private final n<Object> completion;

    public e(Handler handler, n completion) {
        super(handler);
        this.completion = completion;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        completion.a(null);
    }
}
