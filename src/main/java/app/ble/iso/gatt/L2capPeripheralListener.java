/*
 * Coroutine body that opens an L2CAP server socket on the local adapter so that a peer can
 * connect, and publishes the assigned PSM through the connection's callback. It marks the shared
 * L2capConnection as accepting, picks a secure or insecure listener from isSecureMode, and stores
 * the server socket on the connection. A missing adapter or a failed listen reports error code 211
 * and leaves serverSocket null.
 */
package app.ble.iso.gatt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;

import dramevik.verify.sdk.common.logger.VSDKLogger;

import java.io.IOException;

import p.a.a.b.g.j;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class L2capPeripheralListener extends SuspendLambda implements Function2<Object, Object, Object> {

  public final L2capConnection connection;
  public final BluetoothAdapter adapter;

  public L2capPeripheralListener(L2capConnection l2capConnection, BluetoothAdapter bluetoothAdapter,
      Continuation<? super L2capPeripheralListener> completion) {
    super(2, (Continuation) completion);
    connection = l2capConnection;
    adapter = bluetoothAdapter;
  }

  @Override
  public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
    // Unlike the client job, this one keeps no scope object; create only carries the connection
    // and adapter into a new instance.
    return (Continuation<Unit>) (Continuation) new L2capPeripheralListener(connection, adapter, (Continuation) completion);
  }

  @Override
  public Object invoke(Object invoke, Object result) {
    return ((L2capPeripheralListener) (Continuation) create(invoke, (Continuation<?>) result)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object suspendInvoke) {
    j.G1(suspendInvoke);
    BluetoothServerSocket serverSocket;
    connection.isAccepting = true;
    BluetoothAdapter bluetoothAdapter = adapter;
    boolean isSecureMode = connection.isSecureMode;
    // isAccepting stays true even on this early exit, because it is set before the adapter is
    // checked.
    if (bluetoothAdapter == null) {
      connection.callback.onError(211);
      connection.serverSocket = null;
      return Unit.INSTANCE;
    }
    try {
      if (isSecureMode) {
        serverSocket = bluetoothAdapter.listenUsingL2capChannel();
      } else {
        serverSocket = bluetoothAdapter.listenUsingInsecureL2capChannel();
      }
    } catch (IOException e) {
      VSDKLogger.INSTANCE.dTroubleshoot("L2CAPConnection", "Error while listening on L2cap Peripheral channel", e);
      connection.callback.onError(211);
      serverSocket = null;
    }
    connection.serverSocket = serverSocket;
    BluetoothServerSocket bluetoothServerSocket = connection.serverSocket;
    if (bluetoothServerSocket == null) {
      return Unit.INSTANCE;
    }
    // The PSM is read from the socket because listenUsingL2capChannel and its insecure variant let
    // the system choose it, and the peer needs this number to connect.
    int psm = bluetoothServerSocket.getPsm();
    connection.callback.onPsmAvailable(psm);
    return Unit.INSTANCE;
  }
}
