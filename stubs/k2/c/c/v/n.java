// Stand-in for Firebase's RemoteConfigComponent: c() gives the default FirebaseRemoteConfig.
package k2.c.c.v;

public final class n {
    private f defaultConfig;

    public synchronized f c() {
        if (defaultConfig == null) {
            defaultConfig = new f();
        }
        return defaultConfig;
    }
}
