/*
 * Shows the quick reference guide as a list. onViewCreated pairs each heading string with the
 * strings of the matching step array, wraps them in HeadingModel and ChildModel items, and gives
 * them to a QuickReferenceAdapter on a vertical RecyclerView. The list is rebuilt from resources
 * each time the view is created, and onResume only sets the activity title.
 */
package app.ui.settings.quickreference;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevik.idverify.android.R;

import java.util.ArrayList;
import java.util.List;

import app.locale.alvonor.DividerDecoration;
import app.ui.childmodel.ChildModel;
import app.ui.childmodel.HeadingModel;
import tortera.adapter.QuickReferenceAdapter;

/**
 * The quick reference guide: headings that open to their steps, each step with its picture.
 */
public final class QuickReferenceFragment extends Fragment {

    public QuickReferenceAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself, so attaching it here would add it twice.
        return inflater.inflate(R.layout.fragment_quick_reference, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = view.getContext();
        Resources resources = context.getResources();
        // Heading n takes its steps from the n-th step array.
        String[] headings = resources.getStringArray(R.array.settings_qr_headings);
        int[] stepArrays = {R.array.settings_qr_scan_steps, R.array.settings_qr_connect_steps};
        // One drawable is loaded once and shared by every step, so all steps show the same
        // picture.
        Drawable picture = ContextCompat.getDrawable(context, R.drawable.settings_qr_image);
        ArrayList<HeadingModel> items = new ArrayList<>();
        // The loop stops at the shorter array. With three headings and two step arrays, the third
        // heading is dropped. With one heading, the connect steps are never read.
        for (int i = 0; i < headings.length && i < stepArrays.length; i++) {
            List<ChildModel> steps = new ArrayList<>();
            for (String step : resources.getStringArray(stepArrays[i])) {
                steps.add(new ChildModel(step, picture));
            }
            items.add(new HeadingModel(headings[i], steps));
        }
        adapter = new QuickReferenceAdapter(items);
        RecyclerView recyclerView = view.findViewById(R.id.rvQuickReference);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getDrawable(context, R.drawable.dash_divider), false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        requireActivity().setTitle(R.string.settings_quick_reference);
    }
}
