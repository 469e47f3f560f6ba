package dramevik.verify.sdk.common.model;

/**
 * Possible Transaction states
 */
public enum TransactionState {

    /**
     * Precondition steps for successful transaction
     */
    INITIALIZING,
    /**
     * Constants are grouped as setup, transfer and final outcome; the last four end a transaction.
     */
    NFC_SCAN,
    SCANNING,
    ADVERTIZING,
    CONNECTING,
    CONNECTED,

    SENDING,
    RECEIVING,
    RECEIVE_COMPLETED,

    SUCCESS,
    FAILED,
    TIMEOUT,
    CANCELED_BY_USER,


}
