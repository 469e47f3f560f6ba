/*
 * Builds the FAQ screen by loading parallel question and answer string arrays from resources. Each
 * pair becomes a QuestionItem, and the items are shown in a RecyclerView through an expandable
 * adapter with dashed dividers. onCreateView inflates the layout and stores the binding,
 * onViewCreated fills the list, and onActivityCreated sets the HomeActivity toolbar title.
 * onDestroyView drops the binding, so the binding is usable only between onCreateView and
 * onDestroyView. Code that touches it must run inside that window.
 */
package faq;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevik.idverify.android.R;
import com.dramevik.verify.view.home.HomeActivity;

import java.util.ArrayList;
import java.util.Iterator;

import app.faq.databinding.FaqFragmentBinding;
import app.locale.alvonor.DividerDecoration;
import app.faq.adapter.CollapsibleAdapter;
import app.faq.adapter.FaqExpandableAdapter;
import app.faq.adapter.model.QuestionItem;

import kotlin.collections.ArraysKt;
import kotlin.collections.IndexedValue;
import kotlin.jvm.internal.Intrinsics;

public final class FaqFragment extends Fragment {

    /**
     * Created again in each onViewCreated, so a recreated view always gets a new adapter.
     */
    public FaqExpandableAdapter faqAdapter;

    /**
     * Null outside the view's lifetime; clearing it in onDestroyView stops the fragment from
     * holding on to a destroyed view tree.
     */
    public FaqFragmentBinding binding;

    @Override
    public void onActivityCreated(Bundle bundle) {
        HomeActivity homeActivity;
        super.onActivityCreated(bundle);
        String str = null;
        Resources resources = null;
        Context context = getContext();
        // With no attached context or resources, str stays null and the toolbar title is left
        // unchanged.
        if (!(context == null || (resources = context.getResources()) == null)) {
            str = resources.getString(R.string.txt_faq_heading);
        }
        if (str != null) {
            FragmentActivity activity = getActivity();
            Toolbar toolbar = null;
            // The title is set only when the host is HomeActivity; under any other activity the
            // heading is skipped without error.
            if (activity instanceof HomeActivity) {
                homeActivity = (HomeActivity) activity;
            } else {
                homeActivity = null;
            }
            if (homeActivity != null) {
                toolbar = homeActivity.getBinding().toolbar;
            }
            if (toolbar != null) {
                toolbar.setTitle(str);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_faq, viewGroup, false);
        // i records which view is being looked up, so the exception message can name it.
        int i = R.id.rvFaq;
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.rvFaq);
        if (recyclerView != null) {
            FaqFragmentBinding faqFragmentBinding = new FaqFragmentBinding((ConstraintLayout) inflate, recyclerView);
            this.binding = faqFragmentBinding;
            Intrinsics.checkNotNull(faqFragmentBinding);
            ConstraintLayout constraintLayout = faqFragmentBinding.root;
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.root");
            return constraintLayout;
        }
        throw new NullPointerException(Intrinsics.stringPlus("Missing required view with ID: ", inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ArrayList<QuestionItem> arrayList = new ArrayList<>();
        Resources resources = null;
        Context context = getContext();
        String answer = null;
        // Both arrays are read through null checks on the context and resources; with no context,
        // the list stays empty and the adapter is set up with no items.
        String[] stringArray = (context == null || (resources = context.getResources()) == null) ? null : resources.getStringArray(R.array.faq_questions);
        Context answersContext = getContext();
        String[] answers = (answersContext == null || (resources = answersContext.getResources()) == null) ? null : resources.getStringArray(R.array.faq_answers);
        if (stringArray != null) {
            Intrinsics.checkNotNullParameter(stringArray, "<this>");
            Iterator<IndexedValue<String>> sVar = ArraysKt.withIndex(stringArray).iterator();
            while (sVar.hasNext()) {
                IndexedValue<String> rVar = sVar.next();
                int index = rVar.getIndex();
                String str = rVar.getValue();
                // Questions are paired with answers by index, so the third question gets the third
                // answer. A question is skipped when the answer array is missing or its matching
                // entry is null.
                if (!(answers == null || (answer = answers[index]) == null)) {
                    Intrinsics.checkNotNullExpressionValue(str, "value");
                    arrayList.add(new QuestionItem(str, answer));
                }
            }
        }
        for (QuestionItem questionItem : arrayList) {
            questionItem.toString();
        }
        this.faqAdapter = new FaqExpandableAdapter(arrayList);
        FaqFragmentBinding faqFragmentBinding = this.binding;
        Intrinsics.checkNotNull(faqFragmentBinding);
        RecyclerView recyclerView = faqFragmentBinding.rvFaq;
        // The divider comes from the dash_divider drawable and is added before the adapter is
        // attached.
        DividerDecoration dividerDecoration = new DividerDecoration(ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.dash_divider), false);
        recyclerView.addItemDecoration(dividerDecoration);
        FaqExpandableAdapter faqExpandableAdapter = this.faqAdapter;
        if (faqExpandableAdapter != null) {
            recyclerView.setAdapter(faqExpandableAdapter);
            CollapsibleAdapter collapsibleAdapter = this.faqAdapter;
            if (collapsibleAdapter != null) {
                // Both settings are applied to the same adapter instance after it has been
                // attached to the RecyclerView.
                collapsibleAdapter.setInitiallyExpanded(false);
                CollapsibleAdapter collapsibleAdapter2 = this.faqAdapter;
                if (collapsibleAdapter2 != null) {
                    collapsibleAdapter2.expandOnClick = false;
                    return;
                }
                // faqAdapter was assigned just above, so these throwing branches run only if it
                // were null.
                Intrinsics.throwUninitializedPropertyAccessException("faqAdapter");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("faqAdapter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("faqAdapter");
        throw null;
    }
}
