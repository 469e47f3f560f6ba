package app.event.listener;

import app.event.model.Event;

/**
 *
 * Receives the events that are passed to it.
 *
 */
public interface Listener {

  void onEvent(Event event);

}
