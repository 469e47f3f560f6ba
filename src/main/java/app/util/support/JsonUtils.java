/*
 * Serializes an IJSONanble to JSON with Gson. Only fields marked @Expose are included, and static,
 * transient and volatile fields are skipped. A new Gson is built on each call, and decimalFormat
 * and kilobyte are not used by toJson.
 */
package app.util.support;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dramevik.verify.sdk.versionmodel.base.IJSONanble;

import java.lang.reflect.Modifier;
import java.text.DecimalFormat;

import kotlin.jvm.internal.Intrinsics;

public final class JsonUtils {
    public static final JsonUtils INSTANCE = null;
    public static final DecimalFormat decimalFormat = new DecimalFormat("#.##");
    public static final long kilobyte = 1024;

    public static final String toJson(IJSONanble jSonable) {
        Intrinsics.checkNotNullParameter(jSonable, "jSonable");
        // With excludeFieldsWithoutExposeAnnotation, a new field stays out of the JSON until it
        // carries @Expose.
        final Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT, Modifier.VOLATILE)
                .create();
        final String json = gson.toJson(jSonable);
        return json;
    }

}
