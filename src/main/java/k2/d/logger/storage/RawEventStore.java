package k2.d.logger.storage;

import java.util.List;

/**
 * Stores events as JSON strings; GsonEventStorage turns them into and out of JSON. Written from
 * its implementer (EventStore) and its caller (GsonEventStorage).
 */
public interface RawEventStore {
    List<String> getEvents();

    void saveEvent(String event);

    void clear();
}
