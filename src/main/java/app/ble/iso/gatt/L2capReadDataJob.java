package app.ble.iso.gatt;

import android.bluetooth.BluetoothSocket;

import java.io.InputStream;

import p.a.a.b.g.j;

import q5.o;
import q5.t.j.a.i;
import q5.w.b.p_2;

/**
 * Hands the client socket's input stream and length to connection.readData.
 */
public final class L2capReadDataJob extends i implements p_2 {

  public final L2capConnection connection;
  public final int length;

  public L2capReadDataJob(L2capConnection l2capConnection, int i, q5.t.d<? super L2capReadDataJob> completion) {
    super(2, (q5.t.d) completion);
    connection = l2capConnection;
    length = i;
  }

  @Override
  public final q5.t.d<o> create(Object obj, q5.t.d<?> completion) {
    return (q5.t.d<o>) (q5.t.d) new L2capReadDataJob(connection, length, (q5.t.d) completion);
  }

  @Override
  public Object invoke(Object invoke, Object result) {
    return ((L2capReadDataJob) create(invoke, (q5.t.d<?>) result)).invokeSuspend(o.a);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    j.G1(obj);
    // Read failures are captured and dropped.
    try {
      // Only clientSocket is read. Without a socket or stream, the job ends having read nothing.
      BluetoothSocket bluetoothSocket = connection.clientSocket;
      if (bluetoothSocket != null) {
        InputStream inputStream = bluetoothSocket.getInputStream();
        if (inputStream != null) {
          connection.readData(inputStream, length);
        }
      }
    } catch (Throwable t) {
      j.c0(t);
    }
    return o.a;
  }
}
