/*
 * Five connection states: INIT, READY, SENDING, RECEIVING and S2CDSSCRIPTOR_WRITE.
 */
package app.protocol.messages;

public enum ConnectionState2 {
    INIT,
    READY,
    SENDING,
    RECEIVING,
    S2CDSSCRIPTOR_WRITE
}
