/*
 * Declares the contract for one connection channel. It covers hardware and support checks,
 * enabling, and lifecycle hooks from create and init through connect, transfer start and stop,
 * cancel, disconnect, close and terminate. It also exposes a DataPacket queue with a byte builder,
 * and sends an API request for a device engagement.
 */
package dramevik.verify.sdk.connection.interfaces;

import app.protocol.packets.DataPacket;

import dramevik.verify.sdk.common.model.CancelReason;
import dramevik.verify.sdk.common.model.ProgressItem;
import dramevik.verify.sdk.common.model.ResponseItem;
import dramevik.verify.sdk.common.model.api.ApiConfigs;
import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel;

import java.util.Queue;

public interface IConnection {

    Queue<DataPacket> getTransferQueue();

    byte[] buildTransferBytes();

    public boolean isHardwareEnabled();

    public boolean isSupported();

    public boolean enable(boolean enable);

    boolean isConnected();

    void onCreate();

    void initConnection();

    void onConnect();

    void onStartTransfer();

    boolean onCancel(CancelReason cancelReason);

    void onStopTransfer(CancelReason cancelReason);

    void onDisconnect();

    void closeConnection();

    boolean terminateConnection();

    /**
     * The wildcards accept a callback typed for any supertype of ResponseItem or ProgressItem, so
     * one broad callback can serve several connections.
     */
    void onSendRequestApi(ApiConfigs apiConfigs, DeviceEngagementModel bleDevice, ICallback<? super ResponseItem, ? super ProgressItem> callback);

    String tagName();
}
