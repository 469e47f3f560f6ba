/*
 * Lists the reasons a verification session can end early: timeouts, user cancellation, failed or
 * lost links, disabled radios and protocol errors.
 */
package dramevik.verify.sdk.common.model;

public enum CancelReason {
    RESPONSE_TIMEOUT,
    CANCELED_BY_USER,
    CONNECTION_TIMEOUT,
    CONNECTION_ERROR,
    CONNECTION_LOST,
    BAD_REQUEST,
    BLE_PROTOCOL_ERROR,
    INVALID_REQUEST,
    BLUETOOTH_OFF,
    WIFI_DISABLED,
    NFC_DISABLED,
    NFC_NOT_SUPPORTED,
    SUBSCRIBE_TIMEOUT,
    RESTART_CONNECTION,
    SESSION_TERMINATE
}
