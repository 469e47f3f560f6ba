// Stand-in for Firebase's FirebaseRemoteConfigSettings and its Builder (nested b_2).
package k2.c.c.v;

public final class k {
    public final long a;
    public final long b;

    public k(b_2 builder, Object unused) {
        this.a = builder.a;
        this.b = builder.b;
    }

    public static final class b_2 {
        /** fetch timeout in seconds */
        public long a = 60L;
        /** minimum fetch interval in seconds */
        public long b = k2.c.c.v.p.k.j_2;
    }
}
