// Stand-in for Firebase's FirebaseCrashlytics (minified k2.c.c.m.i). Crashlytics can't be had
// here: non-fatal reports are written to the log.
package k2.c.c.m;

import k2.c.c.m.j.j.x_2;

public final class i {
    /** CrashlyticsCore */
    public final Core a = new Core();

    public static final class Core {
        public final x_2 f_2 = new x_2();
    }
}
