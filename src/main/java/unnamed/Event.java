package unnamed;

/**
 * An immutable pairing of an EventType and its payload that compares by value. The constructor
 * rejects a null type or payload, so every Event carries both.
 */
public final class Event {
    public final EventType eventType;
    public final Object data;

    public Event(EventType eventType, Object obj) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventType, "eventType");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(obj, "data");
        this.eventType = eventType;
        this.data = obj;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Event) {
                Event event = (Event) obj;
                // Two events are equal only when both their types and their payloads are equal;
                // the payload's own equals decides the second part.
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.eventType, event.eventType)) {
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.data, event.data)) {
                        return true;
                    }
                    return false;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        EventType eventType = this.eventType;
        int i = 0;
        // The hash is the type's hash times 31 plus the payload's hash; for example, type hash 5
        // and payload hash 7 give 5 × 31 + 7 = 162.
        int hashCode = (eventType != null ? eventType.hashCode() : 0) * 31;
        Object obj = this.data;
        if (obj != null) {
            i = obj.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        return "Event(eventType=" + this.eventType + ", data=" + this.data + ")";
    }
}
