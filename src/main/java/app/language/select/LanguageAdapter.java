/*
 * Shows LanguageModel rows in a RecyclerView and turns a row tap into a single selection.
 * onCreateViewHolder inflates an AgeItemBinding row, and onBindViewHolder draws the check icon and
 * bold title for the selected item and wires the tap. onItemClicked clears every other flag,
 * redraws the list, then either posts the chosen item to the UpdateViewModel or asks HomeActivity
 * to switch locale, as useViewModel decides. The items list is the shared state: it starts empty
 * and is read by position on every bind and click.
 */
package app.language.select;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevik.verify.view.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.faq.databinding.AgeItemBinding;
import app.locale.alvonor.LocalisationUtil;
import app.update2.UpdateViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {
    public final Context context;
    /**
     * Public and reassignable, so callers fill or replace it; a click reads whichever list is
     * current at click time, by the position captured at bind.
     */
    public List<LanguageModel> items;
    /**
     * May be null; each use checks it first.
     */
    public final UpdateViewModel viewModel;
    /**
     * Chooses what a click does under HomeActivity: true posts the item to viewModel, false
     * changes the locale directly.
     */
    public final boolean useViewModel;

    public static final class LanguageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView checkIcon;
        public final ConstraintLayout container;
        public final TextView title;

        /**
         * Caches the three views that each bind touches; checkNotNullExpressionValue throws if the
         * binding lacks any of them.
         */
        public LanguageViewHolder(AgeItemBinding ageItemBinding) {
            super(ageItemBinding.rootView);
            TextView textView = ageItemBinding.textViewItemAgeVerification;
            Intrinsics.checkNotNullExpressionValue(textView, "view.textViewItemAgeVerification");
            this.title = textView;
            ImageView imageView = ageItemBinding.imageViewSelect;
            Intrinsics.checkNotNullExpressionValue(imageView, "view.imageViewSelect");
            this.checkIcon = imageView;
            ConstraintLayout constraintLayout = ageItemBinding.csView;
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "view.csView");
            this.container = constraintLayout;
        }
    }

    public LanguageAdapter(Context context, UpdateViewModel updateViewModel, boolean useViewModel) {
        this.viewModel = updateViewModel;
        this.useViewModel = useViewModel;
        this.context = context;
        this.items = new ArrayList();
    }

    /**
     * Runs on a row tap, with i being the adapter position captured when the row was bound, and
     * does nothing unless the context is an Activity. For example, with three items and i = 1, the
     * loop leaves the flags as false, true, false, so any previous selection is cleared.
     */
    public static void onItemClicked(LanguageAdapter languageAdapter, int i, View view) {
        Intrinsics.checkNotNullParameter(languageAdapter, "this$0");
        Context context = languageAdapter.context;
        if (context instanceof Activity) {
            int size = languageAdapter.items.size();
            int position = 0;
            while (position < size) {
                int next = position + 1;
                if (position == i) {
                    languageAdapter.items.get(i).selected = true;
                } else {
                    languageAdapter.items.get(position).selected = false;
                }
                position = next;
            }
            // A full redraw lets both the old and new rows change icon and weight; the rebinding
            // also makes onBindViewHolder post the selected item to the view model again.
            languageAdapter.notifyDataSetChanged();
            Context context2 = languageAdapter.context;
            // Only HomeActivity gets a follow-up; any other activity sees just the redrawn marks.
            if (context2 instanceof HomeActivity) {
                if (languageAdapter.useViewModel) {
                    UpdateViewModel updateViewModel = languageAdapter.viewModel;
                    if (updateViewModel != null) {
                        updateViewModel.updateState.postValue(languageAdapter.items.get(i));
                    }
                } else {
                    // Looks up the Locale by the item's language text in LocalisationUtil's map; a
                    // text with no entry leaves the locale unchanged.
                    Locale locale = LocalisationUtil.INSTANCE.getLanguageMap(context2).get(languageAdapter.items.get(i).language);
                    if (locale != null) {
                        ((HomeActivity) languageAdapter.context).updateLocale(locale);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder languageViewHolder, final int i) {
        LanguageViewHolder languageViewHolder2 = languageViewHolder;
        Intrinsics.checkNotNullParameter(languageViewHolder2, "holder");
        // A bound selected row posts its item whenever viewModel exists, whatever useViewModel
        // says.
        if (this.items.get(i).selected) {
            languageViewHolder2.checkIcon.setVisibility(View.VISIBLE);
            // Style 1 is Typeface.BOLD on the current typeface; the else branch resets to NORMAL
            // so a recycled view does not keep bold, and INVISIBLE keeps the icon's space so
            // titles do not shift.
            languageViewHolder2.title.setTypeface(languageViewHolder2.title.getTypeface(), 1);
            UpdateViewModel updateViewModel = this.viewModel;
            if (updateViewModel != null) {
                updateViewModel.updateState.postValue(this.items.get(i));
            }
        } else {
            languageViewHolder2.checkIcon.setVisibility(View.INVISIBLE);
            languageViewHolder2.title.setTypeface(Typeface.create(languageViewHolder2.title.getTypeface(), Typeface.NORMAL));
        }
        languageViewHolder2.title.setText(this.items.get(i).language);
        // A new listener replaces the recycled view's old one on each bind, so the captured i
        // always matches the row now shown.
        languageViewHolder2.container.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                LanguageAdapter.onItemClicked(LanguageAdapter.this, i, view);
            }
        });
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        AgeItemBinding inflate = AgeItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.f…nt.context),parent,false)");
        return new LanguageViewHolder(inflate);
    }
}
