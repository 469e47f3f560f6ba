package k2.d.logger.storage;

import com.google.gson.Gson;

import p.a.a.b.g.j;

import q5.a0.h;
import q5.w.c.o;
import q5.w.c.t;

/**
 * One instance shares a single Gson among all users, built only when first requested.
 */
public final class GsonProvider {

        public final Gson getGson() {
                q5.d lazy = gsonLazy;
                h property = properties[0];
                return (Gson)lazy.getValue();
        }
        public static final h[] properties;

        public static final GsonProvider instance;

        // Gson is built on first use
        public static final q5.d gsonLazy;

        static {
                h[] delegatedProperties = new h[1];
                o gsonProperty = new o(t.a(GsonProvider.class), "gson", "getGson()Lcom/google/gson/Gson;");
                t.b(gsonProperty);
                delegatedProperties[0] = gsonProperty;
                properties = delegatedProperties;
                instance = new GsonProvider();
                // GsonInitializer supplies the Gson on first access to gsonLazy.
                gsonLazy = j.U0(GsonInitializer.instance);
        }
}
