/*
 * Receives the listening PSM once it is known, or an error code such as 211.
 */
package app.ble.iso.gatt;

public interface L2capStateListener {
  void onPsmAvailable(int psmNo);

  void onError(int errorCode);
}
