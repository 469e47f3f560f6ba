package app.network;

/**
 * The [ConnectivityCheck] is used to check for network connectivity.
 *
 */
public interface ConnectivityCheck {

  boolean isAvailable();

}
