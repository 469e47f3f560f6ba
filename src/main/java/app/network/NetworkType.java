package app.network;

/**
 *
 * Enumeration of the types of network connections.
 *
 */
public enum NetworkType {

  WIFI,
  DEFAULT

}
