/*
 * Wi-Fi Aware link stages: idle, subscribing, service found, connecting.
 */
package app.connection.wifiaware;

public enum NanConnectionState {
  NAN_IDLE,
  NAN_SUBSCRIBE_STARTED,
  NAN_SERVICE_DISCOVERED,
  NAN_CONNECTION_STARTED
}
