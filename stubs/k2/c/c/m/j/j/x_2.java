// Stand-in for Crashlytics' CrashlyticsController: its background worker (d).
package k2.c.c.m.j.j;

public final class x_2 {
    public final m d = new m();
}
