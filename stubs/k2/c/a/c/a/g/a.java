/* Stand-in for Play Core in-app review (k2.c.a.c.a = com.google.android.play.core, minified; there is no Play Store here): a review request never succeeds. */
package k2.c.a.c.a.g;

/** OnCompleteListener. */
public interface a<T> {
    void a(r<T> task);
}
