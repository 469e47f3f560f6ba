/*
 * Bundles the success, progress, data-transfer and connection callback interfaces into one type.
 * DataPacket is the transfer unit, and ResponseItem and ProgressItem are the success and progress
 * payloads.
 */
package app.nfc.callbacks;

import dramevik.verify.sdk.common.callback.ProgressCallback;
import dramevik.verify.sdk.common.callback.SuccessCallback;
import dramevik.verify.sdk.common.model.ProgressItem;
import dramevik.verify.sdk.common.model.ResponseItem;
import dramevik.verify.sdk.connection.interfaces.IConnection;
import dramevik.verify.sdk.connection.interfaces.IDataTransfer;

import app.protocol.packets.DataPacket;

public interface TransferCallback extends
        SuccessCallback<ResponseItem>,
        ProgressCallback<ProgressItem>,
        IDataTransfer<DataPacket>,
        IConnection {
}
