// Stand-in for FirebaseRemoteConfig's fetchAndActivate continuation: activates what was fetched.
package k2.c.c.v;

import k2.c.a.b.g.g;
import k2.c.a.b.g.h;

public final class b_2 implements g<Object, Boolean> {
    private final f config;

    public b_2(f config) {
        this.config = config;
    }

    @Override
    public h<Boolean> a(Object unused) {
        return config.a();
    }
}
