// Stand-in for Firebase remote config's FirebaseRemoteConfigValueImpl: value a, source b
// (2 active, 1 default, 0 static).
package k2.c.c.v.p;

public final class p_2 {
    public final String a;
    public final int b;

    public p_2(String value, int source) {
        this.a = value;
        this.b = source;
    }
}
