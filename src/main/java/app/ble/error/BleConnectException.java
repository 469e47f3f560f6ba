/*
 * Exception for BLE connection failures; TextHelper.concatPair joins a fixed
 * "BLEConnectException:" prefix onto the message.
 */
package app.ble.error;

import dramevik.verify.sdk.common.exception.VSDKException;

import app.util.TextHelper;

public class BleConnectException extends VSDKException {
    public BleConnectException(String message) {
        super(TextHelper.concatPair("BLEConnectException:", message));
    }
}
