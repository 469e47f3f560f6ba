/*
 * Supplies the logger's Gson through a Kotlin Lazy that is set up once in the static initializer
 * from GsonInitializer; getGson returns the Lazy's value cast to Gson.
 */
package k2.d.logger.storage;

import com.google.gson.Gson;

import p.a.a.b.g.j;

import kotlin.Lazy;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class GsonProvider {

        public final Gson getGson() {
                Lazy lazy = gsonLazy;
                KProperty property = properties[0];
                return (Gson)lazy.getValue();
        }
        public static final KProperty[] properties;

        public static final GsonProvider instance;

        // Gson is built on first use
        public static final Lazy gsonLazy;

        static {
                KProperty[] delegatedProperties = new KProperty[1];
                PropertyReference1Impl gsonProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(GsonProvider.class), "gson", "getGson()Lcom/google/gson/Gson;");
                Reflection.property1(gsonProperty);
                delegatedProperties[0] = gsonProperty;
                properties = delegatedProperties;
                // instance is created before gsonLazy is assigned, but both are set once static
                // initialization finishes, which is before any getGson call from outside the
                // class.
                instance = new GsonProvider();
                gsonLazy = j.U0(GsonInitializer.instance);
        }
}
