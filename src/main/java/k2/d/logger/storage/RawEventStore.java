package k2.d.logger.storage;

import java.util.List;

/**
 * Offers the same operations as EventStorage, but works on raw JSON strings.
 */
public interface RawEventStore {
    void clear();

    void saveEvent(String json);

    List<String> getEvents();
}
