/*
 * Checks two behaviours under Robolectric. The first serves a document tree through
 * DocumentTreeProvider, registers one byte stream per child name with the shadow content resolver,
 * then calls CertificateCopier.copyCertificates and inspects the external "certs" folder whose
 * path it returns. The second mounts each adapter in a RecyclerView on a bare activity and taps
 * rows through the shared list, layout, holder and tap helpers. Each tap is followed by a fresh
 * layout, so later view-holder lookups see the rebound rows and their child views.
 */
package app.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.certs.CertificateCopier;
import app.faq.adapter.CollapsibleAdapter;
import app.faq.adapter.FaqExpandableAdapter;
import app.faq.adapter.model.QuestionItem;
import app.ui.childmodel.ChildModel;
import app.ui.childmodel.HeadingModel;
import tortera.adapter.QuickReferenceAdapter;

/** Rules that the settings jobs rest on: what the certificate copy takes, and how lists expand. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    @Test
    public void certificateCopyReplacesTheFolderAndKeepsNamesInsideIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File certs = context.getExternalFilesDir("certs");
        // A one-byte file placed before the copy; the final listing holding only "iaca.pem" shows
        // the copy empties the folder rather than adding to it.
        Files.write(new File(certs, "old.pem").toPath(), new byte[]{1});
        // one certificate and one name that climbs out of the folder
        DocumentTreeProvider.names = new String[]{"iaca.pem", "../outside.pem"};
        Robolectric.setupContentProvider(DocumentTreeProvider.class, DocumentTreeProvider.AUTHORITY);
        Uri tree = DocumentsContract.buildTreeDocumentUri(DocumentTreeProvider.AUTHORITY, "root");
        // Each stream's content is the document's own name, so reading "iaca.pem" back as text and
        // getting "iaca.pem" shows the bytes came from the matching document.
        for (String name : DocumentTreeProvider.names) {
            shadowOf(context.getContentResolver()).registerInputStreamSupplier(
                    DocumentsContract.buildDocumentUriUsingTree(tree, name),
                    () -> new ByteArrayInputStream(name.getBytes(StandardCharsets.UTF_8)));
        }

        String path = CertificateCopier.copyCertificates(context, tree);

        assertEquals(certs.getAbsolutePath(), path);
        String[] copied = new File(path).list();
        Arrays.sort(copied);
        // the old file is gone and "../outside.pem" would leave the folder, so it is passed over
        assertArrayEquals(new String[]{"iaca.pem"}, copied);
        // Looks in the parent of certs, where "../outside.pem" resolved against the certs folder
        // would have landed.
        assertFalse(new File(certs.getParentFile(), "outside.pem").exists());
        assertEquals("iaca.pem", new String(Files.readAllBytes(new File(path, "iaca.pem").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void faqOpensOneQuestionAtATimeAndQuickReferenceOpensMany() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ArrayList<QuestionItem> questions = new ArrayList<>(Arrays.asList(
                new QuestionItem("Q. one", "A. first"), new QuestionItem("Q. two", "A. second")));
        RecyclerView faq = list(activity, new FaqExpandableAdapter(questions));
        // Opening question 1 right after question 0 must close question 0, which the two flag
        // checks below confirm.
        tap(faq, 0);
        tap(faq, 1);
        assertFalse(questions.get(0).isExpanded);
        assertTrue(questions.get(1).isExpanded);
        // The open question shows exactly one child view for its answer.
        assertEquals(1, holder(faq, 1).childBox.getChildCount());

        ArrayList<HeadingModel> headings = new ArrayList<>(Arrays.asList(
                new HeadingModel("one", Collections.singletonList(new ChildModel("step", null))),
                new HeadingModel("two", Arrays.asList(new ChildModel("a", null), new ChildModel("b", null)))));
        RecyclerView guide = list(activity, new QuickReferenceAdapter(headings));
        // Unlike the FAQ, opening heading two leaves heading one open.
        tap(guide, 0);
        tap(guide, 1);
        assertTrue(headings.get(0).isExpanded);
        assertTrue(headings.get(1).isExpanded);
        // Heading two has two children, "a" and "b", so its box holds two views while open.
        assertEquals(2, holder(guide, 1).childBox.getChildCount());
        // A second tap on the same heading collapses it, and its child box is emptied to zero
        // views.
        tap(guide, 1);
        assertEquals(0, holder(guide, 1).childBox.getChildCount());
    }

    /**
     * setContentView attaches the list to the activity's window before the first layout, and
     * layout runs before returning so findViewHolderForAdapterPosition has holders to find.
     */
    private static RecyclerView list(AppCompatActivity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        layout(list);
        return list;
    }

    private static void layout(RecyclerView list) {
        // Idles the main looper first so posted adapter updates run, then measures and lays out at
        // a fixed 1080 by 4000 pixels, enough for both rows of each list to be laid out and get
        // view holders.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    private static CollapsibleAdapter.ExpandableViewHolder holder(RecyclerView list, int position) {
        // Returns null when no holder is laid out at that position; the cast fails if the adapter
        // uses another holder type.
        return (CollapsibleAdapter.ExpandableViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Clicks the item view of the holder's parent field, then lays the list out again so the
     * expanded or collapsed rows are rebound before the next lookup.
     */
    private static void tap(RecyclerView list, int position) {
        holder(list, position).parent.itemView.performClick();
        layout(list);
    }
}
