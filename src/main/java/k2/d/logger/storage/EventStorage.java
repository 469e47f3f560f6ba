/*
 * Event store API: save Event objects, read them back as JSON elements, clear.
 */
package k2.d.logger.storage;

import com.google.gson.JsonElement;

import java.util.List;

import app.event.model.Event;

public interface EventStorage {
    void clear();

    void saveEvent(Event event);

    List<JsonElement> getEvents();
}
