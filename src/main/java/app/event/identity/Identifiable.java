package app.event.identity;

/**
 *
 * User specified type that implements the Identifiable interface.  This is typically a data
 * model class that uniquely represents an object with an id.
 *
 */
public interface Identifiable {
  /**
   * Returns the id that identifies this object.
   */
  String getId();
}
