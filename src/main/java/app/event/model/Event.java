package app.event.model;

/**
 *
 * An [Event] represents some unit of work that is handed to the registered listeners.
 *
 */
public interface Event {

}
