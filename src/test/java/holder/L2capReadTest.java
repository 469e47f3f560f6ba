package holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import barcodesdk.BarcodeSdkShadow;

import com.dramevik.verify.agnosticscan.AgnosticScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A BLE read with the L2CAP setting on: the data goes over the L2CAP channel whose PSM the holder reads. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HolderBle.ServerShadow.class, HolderBle.GattShadow.class, HolderL2cap.AdapterShadow.class,
        HolderL2cap.DeviceShadow.class, BarcodeSdkShadow.class}, instrumentedPackages = "com.dramevik.alvonor")
public class L2capReadTest {

    /** The holder's QR (BLE in the given role) read from the scan screen with the L2CAP setting on. */
    private static HolderBle readWithL2cap(boolean centralClient) throws Exception {
        ReadSteps.setting("PrefL2cap", true);
        ReadSteps.bluetoothOn();
        HolderDocument document = new HolderDocument();
        HolderBle holder = new HolderBle(document, centralClient);
        AgnosticScanActivity scan = ReadSteps.scanScreen(document);
        ReadSteps.scanQr(scan, holder.session.qrText());

        assertTrue(ReadSteps.resultFields(ReadSteps.nextScreen(scan)).contains("Larsen"));
        assertEquals(1, holder.l2cap.answered);
        return holder;
    }

    @Test
    public void holderAsCentralReadsTheReadersPsmAndTheReadGoesOverTheChannel() throws Exception {
        HolderBle holder = readWithL2cap(true);
        assertEquals(HolderL2cap.readerServerSocket.getPsm() & 0xffff, holder.l2cap.psm);
    }

    @Test
    public void readerReadsThePsmOfTheHolderAsPeripheralAndTheReadGoesOverTheChannel() throws Exception {
        assertEquals(HolderL2cap.PSM, readWithL2cap(false).l2cap.psm);
    }
}
