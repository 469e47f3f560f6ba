/*
 * Coroutine body that hands the client socket's input stream and a length to
 * L2capConnection.readData. It does nothing when no client socket is set or the stream is null, so
 * it has an effect only after the client connector has stored a socket.
 */
package app.ble.iso.gatt;

import android.bluetooth.BluetoothSocket;

import java.io.InputStream;

import p.a.a.b.g.j;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class L2capReadDataJob extends SuspendLambda implements Function2<Object, Object, Object> {

  public final L2capConnection connection;
  public final int length;

  public L2capReadDataJob(L2capConnection l2capConnection, int i, Continuation<? super L2capReadDataJob> completion) {
    super(2, (Continuation) completion);
    connection = l2capConnection;
    length = i;
  }

  @Override
  public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
    return (Continuation<Unit>) (Continuation) new L2capReadDataJob(connection, length, (Continuation) completion);
  }

  @Override
  public Object invoke(Object invoke, Object result) {
    return ((L2capReadDataJob) (Continuation) create(invoke, (Continuation<?>) result)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    j.G1(obj);
    // Read failures are captured and dropped.
    try {
      BluetoothSocket bluetoothSocket = connection.clientSocket;
      if (bluetoothSocket != null) {
        InputStream inputStream = bluetoothSocket.getInputStream();
        if (inputStream != null) {
          // The length from construction is passed on unchanged; readData decides how much is
          // actually read.
          connection.readData(inputStream, length);
        }
      }
    } catch (Throwable t) {
      j.c0(t);
    }
    return Unit.INSTANCE;
  }
}
