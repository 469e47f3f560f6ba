// Stand-in for FirebaseRemoteConfig's fetch() continuation: the fetch response becomes Task<Void>.
package k2.c.c.v;

import k2.c.a.b.g.e0;
import k2.c.a.b.g.g;
import k2.c.a.b.g.h;

public final class d implements g<Object, Void> {
    public static final d a = new d();

    @Override
    public h<Void> a(Object fetchResponse) {
        return e0.forResult(null);
    }
}
