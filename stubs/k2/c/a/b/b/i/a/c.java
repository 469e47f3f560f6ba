// Stand-in for Play services' LifecycleFragment (common.api.internal): a hidden fragment that
// holds lifecycle callbacks by name.
package k2.c.a.b.b.i.a;

public interface c {
    /** LifecycleCallback: told when the activity stops. */
    interface a {
        void onStop();
    }

    /** getCallbackOrNull(name, type) */
    <T extends a> T i(String name, Class<T> type);

    /** addCallback(name, callback) */
    void a(String name, a callback);
}
