/* Stand-in for Play Core in-app review (k2.c.a.c.a = com.google.android.play.core, minified; there is no Play Store here): a review request never succeeds. */
package k2.c.a.c.a.g;

/** TaskCompletionSource. */
public class n<T> {
    public final r<T> a = new r<>();

    public void a(T value) {
        a.d(value);
    }
}
