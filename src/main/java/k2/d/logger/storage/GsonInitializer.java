/*
 * A zero-argument function that builds the logger's Gson with pretty-printed output, dates written
 * as timestamps with milliseconds and zone offset, and LogEventSerializer for FlattenedEvent
 * values. GsonProvider passes its single static instance on.
 */
package k2.d.logger.storage;

import com.google.gson.GsonBuilder;
import com.dramevik.logging.json.LogEventSerializer;

import kotlin.jvm.internal.Lambda;

import app.event.model.FlattenedEvent;

public final class GsonInitializer extends Lambda implements kotlin.jvm.functions.Function0 {

        public static final GsonInitializer instance;

        static {
        instance = new GsonInitializer();
        }

        public GsonInitializer() {
        // super(0) declares the function's arity as zero.
        super(0);
        }
        @Override
        public Object invoke() {
                String dateFormat = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
                return (new GsonBuilder()).setPrettyPrinting().setDateFormat(dateFormat).registerTypeAdapter(FlattenedEvent.class, new LogEventSerializer()).create();
    }
}
