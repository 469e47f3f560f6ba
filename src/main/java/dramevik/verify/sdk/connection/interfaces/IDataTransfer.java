/*
 * Generic over packet type T: prepare and send data, then handle received packets, completion and
 * session readiness.
 */
package dramevik.verify.sdk.connection.interfaces;

public interface IDataTransfer<T> {

    boolean prepareData();

    void sendData();

    void onPacketReceived(T packet);

    boolean onReceiveComplete(byte[] receivedData);

    void onSessionReady();

    boolean isMultiRequest();
}
