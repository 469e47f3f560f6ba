/*
 * Keeps the listeners in a mutable list shared with callers.
 */
package app.event.listener;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the registered listeners.
 */
public final class ListenerRegistry {

  public final List<Listener> listeners = new ArrayList<>();

}
