/*
 * Drives IDVerifyTerminal with QR text produced by a HolderSession. The engage helper passes the
 * text to initDeviceEngagement and returns the DeviceEngagementModel. engagementText also stores
 * the holder's key coordinates in fields, so it must run before any key comparison. The error test
 * removes the "mdoc:" prefix. The request test grants Bluetooth permissions and enables the
 * adapter before sendRequest, then follows the connection manager until its connection reports an
 * error. Every wait goes through waitFor, which advances the main looper's clock; that is what
 * lets time-based work posted there run.
 */
package dramevik.verify.sdk.terminal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import app.ble.iso.IsoBleConnection;
import app.connection.base.BaseConnection;
import ble.connection.BleIdentKeyDerivation;
import dramevik.verify.sdk.common.callback.SuccessCallback;
import dramevik.verify.sdk.common.error.model.IError;
import dramevik.verify.sdk.common.model.ConnectionType;
import dramevik.verify.sdk.common.model.ProgressItem;
import dramevik.verify.sdk.common.model.ResponseItem;
import dramevik.verify.sdk.common.model.api.ApiConfigs;
import dramevik.verify.sdk.config.ISOVersion;
import dramevik.verify.sdk.config.VSDKConfigs;
import dramevik.verify.sdk.devicengagement.model.BLEOptions;
import dramevik.verify.sdk.devicengagement.model.DeviceEngagementModel;
import dramevik.verify.sdk.terminal.callback.RequestCallback;
import holder.HolderDocument;
import holder.HolderSession;

import java.security.interfaces.ECPublicKey;
import java.security.spec.ECPoint;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.bouncycastle.util.BigIntegers;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The terminal with no holder device on the other end: a QR engagement (ISO 18013-5, mdoc as BLE
 * central) is read into a DeviceEngagementModel, and a request against it opens the BLE
 * connection, which ends with the connect timeout because no holder answers.
 */
@RunWith(RobolectricTestRunner.class)
public class IDVerifyTerminalTest {

    private Application app;
    private IDVerifyTerminal terminal;
    /**
     * A random UUID per test instance, so matching it in the parsed model shows the value came
     * from this engagement and not from a default.
     */
    private final UUID serviceUuid = UUID.randomUUID();
    /**
     * Filled by engagementText; null until that method has run.
     */
    private byte[] keyX;
    private byte[] keyY;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A fresh terminal with default VSDKConfigs is obtained before each test.
        terminal = IDVerifyTerminal.getClient(new VSDKConfigs(), app);
    }

    @Test
    public void qrEngagementGivesVersionBleCentralAndHolderKey() throws Exception {
        DeviceEngagementModel model = engage(engagementText());

        assertEquals("1.0", model.getVersion());
        assertEquals(ISOVersion.N1938, model.getISOVersion());
        BLEOptions ble = model.getDtMethods().getMethodBLE();
        assertTrue(model.isMDLAsClient());
        assertEquals(serviceUuid, ble.getBleUUIDClient());
        // Both sides are 32-byte unsigned big-endian arrays, the form engagementText produces.
        assertArrayEquals(keyX, model.getMdlCosKey().keyX);
        assertArrayEquals(keyY, model.getMdlCosKey().keyY);
    }

    @Test
    public void textWithoutMdocPrefixGivesError101() throws Exception {
        // Only the prefix is removed from otherwise valid text, so the prefix check is the only
        // cause of error 101.
        String text = engagementText().substring("mdoc:".length());
        AtomicReference<IError> error = new AtomicReference<>();
        terminal.initDeviceEngagement(new ApiConfigs.Builder().withData(text).build(), new SuccessCallback<Object>() {
            @Override public void onSuccess(Object response) { }
            @Override public void onError(IError e) { error.set(e); }
        });
        // onSuccess ignores its result. If the text were accepted, no error would arrive and
        // waitFor would fail with "timed out".
        waitFor(() -> error.get() != null);
        assertEquals(101, error.get().getErrorCode());
    }

    @Test
    public void sendRequestOpensBleConnectionAndTimesOutWithoutHolder() throws Exception {
        engage(engagementText());
        // Permissions are granted and the adapter enabled after engagement and before sendRequest.
        // The engagement step itself runs without them.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        AtomicReference<IError> error = new AtomicReference<>();
        // Sets a 1000 ms connect timeout, so the missing holder ends the request after about 20
        // waitFor steps of 50 ms looper time.
        ApiConfigs request = new ApiConfigs.MIDRequestBuilder().withConfigs().setConnectTimeout(1000L).buildConf().build();
        terminal.sendRequest(request, new RequestCallback<ResponseItem, ProgressItem>() {
            @Override public void onSuccess(ResponseItem response) { }
            @Override public void onError(IError e) { error.set(e); }
            @Override public void onRequestSent(boolean isSent, long size) { }
            @Override public void onProgress(ProgressItem progress) { }
        });

        BaseConnection manager = (BaseConnection) terminal.getMConnectionManager();
        // The connection is created asynchronously after sendRequest, so the test polls for it
        // rather than reading it at once.
        waitFor(() -> manager.getConnection() != null);
        IsoBleConnection connection = (IsoBleConnection) manager.getConnection();
        // The connection must also implement BleIdentKeyDerivation.
        assertTrue(connection instanceof BleIdentKeyDerivation);
        // The connection type is assigned after the connection object exists, so it needs a wait
        // of its own.
        waitFor(() -> connection.getConnectionType() != null);
        assertEquals(ConnectionType.MDOC_BLE_CENTRAL, connection.getConnectionType());

        // The 1 s connect timer runs on the main looper, whose clock each wait step moves on.
        waitFor(() -> error.get() != null);
        // Each onError overwrites the reference, so the code compared is the last error set by the
        // time waitFor returns.
        assertEquals(304, error.get().getErrorCode());
    }

    private DeviceEngagementModel engage(String text) throws Exception {
        // Either reference being set ends the wait, so a failed engagement returns promptly
        // instead of timing out.
        AtomicReference<Object> result = new AtomicReference<>();
        AtomicReference<IError> error = new AtomicReference<>();
        terminal.initDeviceEngagement(new ApiConfigs.Builder().withData(text).build(), new SuccessCallback<Object>() {
            @Override public void onSuccess(Object response) { result.set(response); }
            @Override public void onError(IError e) { error.set(e); }
        });
        waitFor(() -> result.get() != null || error.get() != null);
        // assertEquals against null prints the unexpected error in the failure message.
        assertEquals(null, error.get());
        assertNotNull(result.get());
        // The cast assumes the success object is a DeviceEngagementModel.
        return (DeviceEngagementModel) result.get();
    }

    /**
     * Runs the main looper, moving its clock on by 50 ms a step, until the condition holds; the
     * executors and the connection work on their own threads.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds, each advancing the looper clock by 50 ms and sleeping 10 ms. That is
        // at most 25 s of looper time and about 5 s of real time; the 1000 ms connect timer falls
        // due after about 20 rounds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // A final idle runs anything posted just as the condition became true.
        ShadowLooper.idleMainLooper();
        // Unlike a silent return, this fails with "timed out" when the condition never held.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** An ISO 18013-5 QR engagement: version 1.0, the holder's P-256 key, BLE as mdoc central. */
    private String engagementText() throws Exception {
        HolderSession holder = new HolderSession(new HolderDocument(), HolderSession.ble(true, serviceUuid));
        ECPoint w = ((ECPublicKey) holder.ephemeralKey.getPublic()).getW();
        // asUnsignedByteArray(32, ...) left-pads with zeros to exactly 32 bytes, so a coordinate
        // with leading zero bytes still matches a fixed-length key.
        keyX = BigIntegers.asUnsignedByteArray(32, w.getAffineX());
        keyY = BigIntegers.asUnsignedByteArray(32, w.getAffineY());
        // The QR text comes from the same session whose key was just read, so the expected
        // coordinates match the engagement.
        return holder.qrText();
    }
}
