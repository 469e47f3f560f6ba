/*
 * Drives NFC reads through the scan screen under Robolectric, with NFC switched on before each
 * test. In the QR test the engagement comes from the scanned QR, and the tag is dispatched only
 * once the scan screen's connection manager holds an NfcConnection, so that the tag carries just
 * the data transfer. The other tests dispatch the tag right after the screen starts, so the screen
 * does the engagement itself by static or negotiated handover. Each successful read must end on a
 * result screen that lists the holder's family name. A tag without IsoDep must instead open the
 * error screen with code 145.
 */
package holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.nfc.NfcAdapter;

import app.connection.base.BaseConnection;
import app.fragment.ConnectionType2;
import app.nfc.connection.NfcConnection;

import barcodesdk.BarcodeSdkShadow;

import com.dramevik.verify.agnosticscan.AgnosticScanActivity;
import com.dramevik.verify.view.error.ErrorActivity;

import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** NFC reads from the scan screen, the holder stand-in being the tag (HolderNfcTag). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HolderIsoDep.class, HolderNdef.class, BarcodeSdkShadow.class},
        instrumentedPackages = "com.dramevik.alvonor")
public class NfcReadTest {
    // Set again by nfcOn before each test. The tests dispatch every discovered tag to the scan
    // screen through this adapter's shadow.
    private NfcAdapter adapter;

    @Before
    public void nfcOn() {
        adapter = ReadSteps.nfcOn();
    }

    // True only when the terminal's connection manager exists and its current connection is NFC.
    // The QR test pumps on this before dispatching the tag, so the tag arrives after the NFC
    // transfer is set up.
    private static boolean nfcConnectionWaits(AgnosticScanActivity scan) {
        BaseConnection manager = (BaseConnection) scan.terminal.getMConnectionManager();
        return manager != null && manager.getConnection() instanceof NfcConnection;
    }

    @Test
    public void qrEngagementThenNfcDataTransferEndsOnTheResultScreen() throws Exception {
        ReadSteps.setting("connectionConfKey", ConnectionType2.NFC.name());
        HolderDocument document = new HolderDocument();
        HolderSession session = new HolderSession(document,
                HolderSession.ble(true, UUID.randomUUID()), HolderNfcTag.nfcMethod(255));
        AgnosticScanActivity scan = ReadSteps.scanScreen(document);

        ReadSteps.scanQr(scan, session.qrText());
        // Waits up to 1000 rounds of 10 ms of looper time plus a 10 ms sleep each. A tag
        // dispatched earlier could arrive before the connection that the QR engagement started.
        ReadSteps.pump(() -> nfcConnectionWaits(scan));
        shadowOf(adapter).dispatchTagDiscovered(HolderNfcTag.transfer(session).tag);

        assertTrue(ReadSteps.resultFields(ReadSteps.nextScreen(scan)).contains("Larsen"));
    }

    /** The scan screen's own NFC engagement (reader mode from its start) with the tag, then the read. */
    private static void engageByNfcAndRead(HolderNfcTag tag, NfcAdapter adapter) throws Exception {
        AgnosticScanActivity scan = ReadSteps.scanScreen(tag.session.document);
        shadowOf(adapter).dispatchTagDiscovered(tag.tag);
        assertTrue(ReadSteps.resultFields(ReadSteps.nextScreen(scan)).contains("Larsen"));
    }

    @Test
    public void staticHandoverNamingNfcEndsOnTheResultScreen() throws Exception {
        HolderSession session = new HolderSession(new HolderDocument());
        engageByNfcAndRead(HolderNfcTag.staticHandover(session, HolderNfcTag.nfcCarrier(255)), adapter);
    }

    @Test
    public void negotiatedHandoverWithReaderEngagementEndsOnTheResultScreen() throws Exception {
        // Turns reader engagement on, which is why the handover request checked below carries a
        // third record.
        ReadSteps.setting("enableReaderEngagement", true);
        HolderSession session = new HolderSession(new HolderDocument());
        HolderNfcTag tag = HolderNfcTag.negotiatedHandover(session, HolderNfcTag.nfcCarrier(255));
        engageByNfcAndRead(tag, adapter);
        assertEquals(3, tag.handoverRequest.getRecords().length); // Hr, the NFC carrier, the reader engagement
    }

    @Test
    public void aTagWithoutIsoDepGivesError145() throws Exception {
        AgnosticScanActivity scan = ReadSteps.scanScreen(new HolderDocument());
        shadowOf(adapter).dispatchTagDiscovered(HolderNfcTag.otherTag(HolderNfcTag.NFC_A));

        Intent next = ReadSteps.nextScreen(scan);
        assertEquals(ErrorActivity.class.getName() + " 145", ReadSteps.describe(next));
    }
}
