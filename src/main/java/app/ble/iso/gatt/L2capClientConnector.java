/*
 * Coroutine body that opens an L2CAP channel to a remote device as the client, on the PSM given at
 * construction, and stores the socket on the shared L2capConnection. It marks the connection as
 * not accepting and picks a secure or insecure channel from the connection's isSecureMode flag. It
 * then connects and reports success, or error code 211, through the connection's callback. If the
 * connect fails, the connection's sockets are closed.
 */
package app.ble.iso.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import app.ble.l2cap.BleConnection;

import dramevik.verify.sdk.common.logger.VSDKLogger;

import java.io.IOException;

import p.a.a.b.g.j;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class L2capClientConnector extends SuspendLambda implements
    Function2<Object, Object, Object> {

  public Object scope;
  public final L2capConnection connection;
  public final BluetoothDevice device;
  public final int psm;

  public L2capClientConnector(L2capConnection l2capConnection, BluetoothDevice bluetoothDevice, int i,
      Continuation<? super L2capClientConnector> completion) {
    super(2, (Continuation) completion);
    connection = l2capConnection;
    device = bluetoothDevice;
    psm = i;
  }

  @Override public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
    // A fresh instance is built for each launch so that each run holds its own scope; the captured
    // connection, device and psm are carried over into it.
    L2capClientConnector asd = new L2capClientConnector(connection, device, psm, (Continuation) completion);
    asd.scope = obj;
    return (Continuation<Unit>) (Continuation) asd;
  }

  @Override public Object invoke(Object invoke, Object result) {
    // Runs the body once on the new instance from create; the argument passed to invokeSuspend is
    // always Unit.
    return ((L2capClientConnector) (Continuation) create(invoke, (Continuation<?>) result)).invokeSuspend(Unit.INSTANCE);
  }

  @Override public final Object invokeSuspend(Object obj) {
    j.G1(obj);
    connection.isAccepting = false;
    BluetoothSocket socket;
    boolean isSecureMode = connection.isSecureMode;
    Intrinsics.checkNotNullParameter(device, "device");
    try {
      if (isSecureMode) {
        socket = device.createL2capChannel(psm);
      } else {
        socket = device.createInsecureL2capChannel(psm);
      }
    } catch (IOException e) {
      VSDKLogger.INSTANCE.dTroubleshoot("L2CAPConnection", "Error while Creating L2cap channel as Client", e);
      connection.callback.onError(211);
      socket = null;
    }
    // The socket is stored even when it is null, so a failed channel creation clears any earlier
    // client socket.
    connection.clientSocket = socket;
    connection.receivedCount = psm;
    BluetoothSocket bluetoothSocket = connection.clientSocket;
    // A null socket here comes from the failed creation above, which has already reported error
    // 211, so the job ends without connecting.
    if (bluetoothSocket == null) {
      return Unit.INSTANCE;
    }
    // Any failure outside the IOException handling is captured and dropped.
    try {
      try {
        bluetoothSocket.connect();
        ((BleConnection) connection.callback).onSocketConnected();
      } catch (IOException e2) {
        VSDKLogger.INSTANCE.dTroubleshoot("L2CAPConnection", "asClient:Socket Connection Error", e2);
        connection.callback.onError(211);
        connection.closeSockets();
      }
    } catch (Throwable t) {
      j.c0(t);
    }
    return Unit.INSTANCE;
  }
}
