/*
 * Walks the settings screen the way a user reaches it, from HomeActivity's menu, and checks what
 * each row does. Toggles and dialogs write default shared preferences, some rows start another
 * activity for a result, and others push fragments into the same container or open web pages.
 * Activities started from settings are built by hand from the intent that home recorded. Their
 * results are fed back through home with the original request, so settings reacts as it would on a
 * device. Certificate loading goes through DocumentTreeProvider plus an input stream supplier per
 * file, and its asynchronous result is polled for.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevik.idverify.android.R;
import com.dramevik.verify.view.error.ErrorActivity;
import com.dramevik.verify.view.home.HomeActivity;
import com.dramevik.verify.view.setting.ageverification.AgeVerificationActivity;
import com.dramevik.verify.view.setting.attributesettings.AttributeSettingsActivity;
import com.dramevik.verify.view.setting.reqparams.CustomReqParamActivity;
import com.dramevik.verify.view.webview.WebViewActivity;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Date;

import app.faq.adapter.CollapsibleAdapter;
import app.fragment.BaseVerifyActivity;
import app.locale.alvonor.LocalisationUtil;
import app.locale.alvonor.ParamStore;
import app.ui.customparams.CustomParamsAdapter;
import app.ui.customparams.ParamModel;
import app.ui.settings.quickreference.QuickReferenceFragment;
import app.ui.timeselect.TimeSelectionDialog;
import attribute.settings.AttributeAdapter;
import dramevik.verify.sdk.terminal.client.IDVerifyClient;
import faq.FaqFragment;

/**
 * The settings screen from the app's start: HomeActivity, the welcome screen, the settings menu
 * item, then each row.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Replaced by every openSettings call, so started and lastRequest always read from the most
     * recent home.
     */
    private HomeActivity home;
    /**
     * Default shared preferences, the store every assertion reads settings from.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the flag is stored before any activity built later reads
        // it.
        LocalisationUtil.INSTANCE.getPreferences(context).edit().putBoolean("isLocaleSelected", true).commit();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    private SettingsFragment openSettings() {
        // A fresh HomeActivity on each call; idling lets the fragment transaction from the menu
        // click finish before the container is read.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_settings);
        idle();
        return (SettingsFragment) home.getSupportFragmentManager().findFragmentById(R.id.permissionContainer);
    }

    /** Lays the list out on a fixed size, so that its first rows have view holders. */
    private static RecyclerView laidOut(RecyclerView list) {
        // findViewHolderForAdapterPosition returns null for rows without a laid-out holder. Exact
        // 1080 by 4000 pixel specs give the first rows one.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the settings screen asked for, with the intent that it sent. */
    private <T extends Activity> T started(Class<T> type) {
        // getNextStartedActivity consumes the intent, so the next call reads the next start;
        // passing the intent on keeps its extras for the new activity.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private Intent lastRequest() {
        // Only peeks, so the entry stays for a later getNextStartedActivity; this intent is the
        // request that receiveResult later matches against.
        return shadowOf(home).peekNextStartedActivityForResult().intent;
    }

    @Test
    public void togglesAndDialogsWriteTheirPreferences() {
        SettingsFragment settings = openSettings();
        assertEquals("Version 3.2.0 (1654)", settings.binding.textViewVersion.getText().toString());

        settings.binding.toggleMultiRequest.performClick();
        assertTrue(prefs.getBoolean("PrefMultiRequest", false));
        // L2CAP on turns multi-request off
        settings.binding.toggleL2capButton.performClick();
        assertTrue(prefs.getBoolean("PrefL2cap", false));
        // Read with a default of true, so false proves the value was written as off rather than
        // merely absent.
        assertFalse(prefs.getBoolean("PrefMultiRequest", true));
        settings.binding.tbEnableRdrEng.performClick();
        assertTrue(prefs.getBoolean("enableReaderEngagement", false));

        // checked means API V1; HomeActivity's terminal follows the preference
        settings.binding.toggleV2Button.performClick();
        assertEquals("V1", prefs.getString("vsdkAPIVersion", null));
        assertTrue(BaseVerifyActivity.obtainTerminal(home) instanceof IDVerifyClient);

        settings.binding.toggleButtonDebugMode.performClick();
        assertTrue(prefs.getBoolean("PrefDebuggable", false));
        settings.binding.textViewLogLevel.performClick();
        // Position 1 is checked in the multi-choice list, then OK is pressed. The stored value is
        // a JSON array of level names, and the row shows the same names.
        AlertDialog levels = ShadowAlertDialog.getLatestAlertDialog();
        levels.getListView().performItemClick(null, 1, 1);
        levels.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("[\"TROUBLESHOOTING\",\"VERBOSE\"]", prefs.getString("PrefLogLevel", null));
        assertEquals("Log level: [TROUBLESHOOTING, VERBOSE]", settings.binding.textViewLogLevel.getText().toString());

        settings.binding.textViewConnectSetting.performClick();
        AlertDialog connections = ShadowAlertDialog.getLatestAlertDialog();
        // Item 2 of the connection dialog is stored as "NFC" and appended in brackets to the row's
        // text.
        shadowOf(connections).clickOnItem(2);
        idle();
        assertEquals("NFC", prefs.getString("connectionConfKey", null));
        assertTrue(settings.binding.textViewConnectSetting.getText().toString().endsWith("(NFC)"));

        settings.binding.textAppTimeout.performClick();
        idle();
        // The time dialog is a fragment found by its tag; its list needs a layout pass before row
        // 1 can be clicked.
        TimeSelectionDialog times = (TimeSelectionDialog) home.getSupportFragmentManager().findFragmentByTag("Select Time");
        RecyclerView list = laidOut(times.binding.list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        // Row 1 stores 300000 ms, which is 5 × 60 × 1000, and the row reads "5 Minutes".
        assertEquals(300000L, prefs.getLong("PrefExpirationSelection", 0));
        assertEquals("5 Minutes", settings.binding.textEt.getText().toString());

        // the screen built again reads back what was stored
        SettingsFragment again = openSettings();
        // This is a new HomeActivity and fragment, so these checked states and texts can only come
        // from what was stored.
        assertTrue(again.binding.toggleL2capButton.isChecked());
        assertTrue(again.binding.toggleV2Button.isChecked());
        assertTrue(again.binding.tbEnableRdrEng.isChecked());
        assertTrue(again.binding.toggleButtonDebugMode.isChecked());
        assertTrue(again.binding.textViewConnectSetting.getText().toString().endsWith("(NFC)"));
        assertEquals("5 Minutes", again.binding.textEt.getText().toString());
    }

    @Test
    public void ageOverNnPickedShowsOnTheRow() {
        // Stored before the screen is built, so the row's first text is read from it.
        prefs.edit().putInt("PrefAgeOverNN", 18).commit();
        SettingsFragment settings = openSettings();
        assertEquals("Age over 18", settings.binding.textViewAgeData.getText().toString());

        settings.binding.llAgeVerification.performClick();
        // Taken before started() consumes the intent, because the result must be delivered against
        // this request.
        Intent request = lastRequest();
        AgeVerificationActivity ages = started(AgeVerificationActivity.class);
        RecyclerView list = laidOut(ages.binding.contentAV.rvSelectAgeVerification);
        // Position of "21" in the age list resource. If absent this is -1, no holder exists, and
        // the click fails.
        int position = java.util.Arrays.asList(ages.getResources().getStringArray(R.array.age_array)).indexOf("21");
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // A pick finishes the activity; its result intent is then handed to home by hand.
        assertTrue(ages.isFinishing());

        shadowOf(home).receiveResult(request, Activity.RESULT_OK, shadowOf(ages).getResultIntent());
        idle();
        assertEquals("Age over 21", settings.binding.textViewAgeData.getText().toString());
        assertEquals(21, prefs.getInt("PrefAgeOverNN", 0));
    }

    @Test
    public void customRequestAttributesAreKeptAndShown() {
        SettingsFragment settings = openSettings();
        assertEquals(home.getString(R.string.txt_standard_information), settings.binding.textViewASData.getText().toString());

        settings.binding.llAttributeSettings.performClick();
        Intent request = lastRequest();
        AttributeSettingsActivity attributes = started(AttributeSettingsActivity.class);
        RecyclerView rows = laidOut(attributes.findViewById(R.id.rvAttributeSettings));
        // Row 1 is clicked on its container and then on its description; the intent the attribute
        // screen starts next builds the parameter screen.
        AttributeAdapter.AttributeViewHolder custom = (AttributeAdapter.AttributeViewHolder) rows.findViewHolderForAdapterPosition(1);
        custom.container.performClick();
        custom.description.performClick();

        Intent detail = shadowOf(attributes).getNextStartedActivity();
        CustomReqParamActivity params = Robolectric.buildActivity(CustomReqParamActivity.class, detail).setup().get();
        // RealID's position is taken from the adapter's data, then the switch in that laid-out row
        // is flipped.
        int realId = indexOf(params.adapter, "RealID");
        RecyclerView switches = laidOut(params.findViewById(R.id.rvCustomReqParams));
        ((CustomParamsAdapter.ChildViewHolder) switches.findViewHolderForAdapterPosition(realId)).switchView.performClick();
        // Back out of both screens, then report RESULT_OK with no data; the row must then read
        // "Custom".
        params.onBackPressed();
        attributes.onBackPressed();
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, null);
        idle();

        assertEquals("Custom", settings.binding.textViewASData.getText().toString());
        // The stored parameters must hold RealID as selected, and a parameter screen built again
        // from the same intent must show it selected too.
        for (ParamModel model : ParamStore.loadCustomParams(home)) {
            if (model.name.equals("RealID")) {
                assertTrue(model.selected);
            }
        }
        CustomReqParamActivity again = Robolectric.buildActivity(CustomReqParamActivity.class, detail).setup().get();
        assertTrue(again.adapter.items.get(indexOf(again.adapter, "RealID")).selected);
    }

    /**
     * Linear search by name; a name not found fails the test with that name as the message.
     */
    private static int indexOf(CustomParamsAdapter adapter, String name) {
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i).name.equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void faqExpandsQuickReferenceOpensAndPagesOpenTheirUrls() {
        SettingsFragment settings = openSettings();
        settings.binding.textViewFaq.performClick();
        idle();
        // The FAQ replaces settings in the same container.
        FaqFragment faq = (FaqFragment) home.getSupportFragmentManager().findFragmentById(R.id.permissionContainer);
        RecyclerView questions = laidOut(faq.binding.rvFaq);
        // each question stands below its divider
        assertEquals(home.getDrawable(R.drawable.dash_divider).getIntrinsicHeight(),
                questions.getLayoutManager().getTopDecorationHeight(questions.getChildAt(1)));
        CollapsibleAdapter.ExpandableViewHolder first = (CollapsibleAdapter.ExpandableViewHolder) questions.findViewHolderForAdapterPosition(0);
        // Before a question is tapped, its child box is empty.
        assertEquals(0, first.childBox.getChildCount());
        first.parent.itemView.performClick();
        idle();
        // After the tap, the list is laid out again and the holder fetched afresh rather than the
        // earlier reference reused.
        laidOut(questions);
        first = (CollapsibleAdapter.ExpandableViewHolder) questions.findViewHolderForAdapterPosition(0);
        String answer = home.getResources().getStringArray(R.array.faq_answers)[0];
        TextView details = first.childBox.getChildAt(0).findViewById(R.id.txtAnsDetails);
        // The expected answer drops the resource string's first two characters, then trims
        // surrounding whitespace.
        assertEquals(answer.substring(2).trim(), details.getText().toString());

        // Popping the back stack puts settings back in the container; the fragment is looked up
        // again rather than reusing the earlier reference.
        home.getSupportFragmentManager().popBackStackImmediate();
        settings = (SettingsFragment) home.getSupportFragmentManager().findFragmentById(R.id.permissionContainer);
        settings.binding.textViewQuickReference.performClick();
        idle();
        QuickReferenceFragment guide = (QuickReferenceFragment) home.getSupportFragmentManager().findFragmentById(R.id.permissionContainer);
        // The quick reference list holds two entries.
        assertEquals(2, guide.adapter.getItemCount());

        home.getSupportFragmentManager().popBackStackImmediate();
        settings = (SettingsFragment) home.getSupportFragmentManager().findFragmentById(R.id.permissionContainer);
        // Rows and URL strings are paired by index. started() consumes each click's intent, so
        // every pass checks its own page.
        View[] rows = {settings.binding.buttonAboutUs, settings.binding.textViewHelp,
                settings.binding.textViewTermsOfUse, settings.binding.textViewPrivacyPolicy};
        int[] urls = {R.string.url_about_us, R.string.url_help, R.string.url_terms_and_condition, R.string.url_privacy_policy};
        for (int i = 0; i < rows.length; i++) {
            rows[i].performClick();
            WebViewActivity page = started(WebViewActivity.class);
            WebView webView = page.findViewById(R.id.webView);
            assertEquals(home.getString(urls[i]), shadowOf(webView).getLastLoadedUrl());
        }
    }

    /** Picks the folder through settings' "load certificates" row, as the system picker would hand it over. */
    private void loadCertificatesFrom(File folder) {
        // names must be set before the provider answers the children query.
        DocumentTreeProvider.names = folder.list();
        Robolectric.setupContentProvider(DocumentTreeProvider.class, DocumentTreeProvider.AUTHORITY);
        // Tree URI with document id "root", which DocumentTreeProvider reports as a directory.
        Uri tree = DocumentsContract.buildTreeDocumentUri(DocumentTreeProvider.AUTHORITY, "root");
        for (File file : folder.listFiles()) {
            // Each child document URI under the tree opens the real file. The checked
            // FileNotFoundException is wrapped because the supplier cannot throw it.
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(
                    DocumentsContract.buildDocumentUriUsingTree(tree, file.getName()), () -> {
                        try {
                            return new java.io.FileInputStream(file);
                        } catch (FileNotFoundException e) {
                            throw new IllegalStateException(e);
                        }
                    });
        }

        // Opened after the provider and suppliers are in place, so settings reads the folder
        // through them.
        SettingsFragment settings = openSettings();
        settings.binding.textViewLoadCertificate.performClick();
        Intent request = lastRequest();
        // The row must ask for a folder through the tree picker; the reply hands back the tree URI
        // as its data.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.getAction());
        Intent picked = new Intent().setData(tree);
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, picked);
    }

    @Test
    public void loadCertificatesFromAFolderCountsTheCertificates() throws Exception {
        File folder = Files.createTempDirectory("iaca").toFile();
        Files.write(new File(folder, "first.pem").toPath(), pem(certificate("CN=IACA One")));
        Files.write(new File(folder, "second.crt").toPath(), certificate("CN=IACA Two"));
        Files.write(new File(folder, "notes.doc").toPath(), "not a certificate".getBytes(StandardCharsets.UTF_8));
        loadCertificatesFrom(folder);

        // The toast is the loading text followed by the count: with a .pem, a .crt and a .doc file
        // present, the expected count is 2.
        String expected = home.getString(R.string.textCertificateLoading) + 2;
        // The result arrives asynchronously: poll up to 100 times at 50 ms, five seconds in all,
        // idling the looper so posted toasts appear.
        for (int i = 0; i < 100 && !expected.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
        // The stored path must name a folder, and three entries are expected in it.
        String path = prefs.getString("Path", null);
        assertNotNull(path);
        assertEquals(3, new File(path).list().length);
    }

    @Test
    public void aFolderWithoutPemOrCrtFilesOpensTheErrorScreenFor451() throws Exception {
        File folder = Files.createTempDirectory("iaca").toFile();
        // No .pem or .crt name in this folder, although iaca.der holds a well-formed certificate.
        Files.write(new File(folder, "iaca.der").toPath(), certificate("CN=IACA"));
        Files.write(new File(folder, "notes.txt").toPath(), "not a certificate".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, "photo.jpg").toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF});
        loadCertificatesFrom(folder);

        // Drops the folder-picker start so the poll below sees only what follows it.
        shadowOf(home).getNextStartedActivity(); // the folder picker
        Intent shown = null;
        // Same five-second poll as above, this time waiting for a started activity.
        for (int i = 0; i < 100 && shown == null; i++) {
            Thread.sleep(50);
            idle();
            shown = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(ErrorActivity.class.getName(), shown.getComponent().getClassName());
        // The error screen's texts come from the error_code_451 array: entry 0 is the message and
        // entry 1 the sub-message.
        ErrorActivity screen = Robolectric.buildActivity(ErrorActivity.class, shown).setup().get();
        String[] texts = home.getResources().getStringArray(R.array.error_code_451);
        assertEquals(texts[0], screen.binding.content.errorMessageTv.getText().toString());
        assertEquals(texts[1], screen.binding.content.errorSubMessageTv.getText().toString());
        assertEquals("Error code: 451", screen.binding.content.errorCodeTv.getText().toString());
    }

    private static byte[] certificate(String name) throws Exception {
        // A fresh 256-bit EC key for each certificate.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        KeyPair keys = generator.generateKeyPair();
        // Issuer and subject are the same name, so the certificate is self-signed; "CN=IACA One"
        // becomes "CN=IACA One, C=US".
        X500Name subject = new X500Name(name + ", C=US");
        // Serial 1, valid from one day ago (86400000 ms) to 365 days ahead.
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(subject, BigInteger.ONE,
                new Date(System.currentTimeMillis() - 86400000L), new Date(System.currentTimeMillis() + 86400000L * 365),
                subject, keys.getPublic());
        // Critical basic constraints marking a CA with path length 0.
        builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(0));
        return builder.build(new JcaContentSignerBuilder("SHA256withECDSA").build(keys.getPrivate())).getEncoded();
    }

    private static byte[] pem(byte[] der) {
        // MIME Base64 split into 64-character lines joined by "\n", the layout PEM uses between
        // its BEGIN and END lines.
        String body = Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(der);
        return ("-----BEGIN CERTIFICATE-----\n" + body + "\n-----END CERTIFICATE-----\n").getBytes(StandardCharsets.US_ASCII);
    }
}
