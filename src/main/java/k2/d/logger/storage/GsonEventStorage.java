/*
 * Adapts a RawEventStore of JSON strings to the EventStorage interface. saveEvent serializes an
 * Event with Gson and stores the text, and getEvents reads the strings back and parses each into a
 * JsonElement. clear forwards to the store. Every operation logs under the RemoteLogger tag, and a
 * read logs the full stored content.
 */
package k2.d.logger.storage;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import p.a.a.b.g.j;

import kotlin.jvm.internal.Intrinsics;

import app.event.model.Event;

public final class GsonEventStorage implements EventStorage {

        public GsonEventStorage(RawEventStore storage) {
                this.storage = storage;
                // Takes the Gson from GsonProvider.instance, which GsonInitializer configures with
                // pretty printing and the FlattenedEvent adapter.
                this.gson = GsonProvider.instance.getGson();
        }

        @Override
        public void clear() {
                String message = "Clearing events";
                Intrinsics.checkNotNullParameter(message, "message");
                Log.i("RemoteLogger", message);
                this.storage.clear();
        }

        @Override
        public List<JsonElement> getEvents() {
                List<String> storedEvents = this.storage.getEvents();
                StringBuilder builder = new StringBuilder("Read from storage: ");
                builder.append(storedEvents);
                builder.append(" ");
                String message = builder.toString();
                Intrinsics.checkNotNullParameter(message, "message");
                Log.i("RemoteLogger", message);
                Iterable<String> iterable = storedEvents;
                ArrayList<JsonElement> result = new ArrayList<>(j.T(iterable, 10));
                Iterator<String> iterator = iterable.iterator();

                // Strings are parsed in stored order, one result per string; an empty store gives
                // an empty list, and text that is not valid JSON makes JsonParser throw out of
                // this method.
                while(iterator.hasNext()) {
                        JsonParser parser = new JsonParser();
                        String json = iterator.next();
                        result.add(parser.parse(json));
                }

                return result;
        }

        @Override
        public void saveEvent(Event event) {
                Intrinsics.checkNotNullParameter(event, "event");
                // Serialization uses the runtime class of the passed event, and the output is
                // pretty-printed, so one stored event may span several lines.
                String json = this.gson.toJson(event);
                StringBuilder builder = new StringBuilder("Saving ");
                builder.append(json);
                String message = builder.toString();
                Intrinsics.checkNotNullParameter(message, "message");
                Log.i("RemoteLogger", message);
                RawEventStore store = this.storage;
                Intrinsics.checkNotNullExpressionValue(json, "json");
                store.saveEvent(json);
        }
        public final Gson gson;

        public final RawEventStore storage;
}
