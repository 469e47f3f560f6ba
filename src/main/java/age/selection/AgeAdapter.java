/*
 * Shows a list of age thresholds as tappable rows, each labelled with its age followed by "+",
 * with a visible check icon and bold title on rows whose model is flagged selected. A tap ends the
 * hosting screen in one of two ways, chosen by the place string. For "ageCustomAttrSelection" it
 * passes the tapped model to the listener and finishes. For any other place it returns the age as
 * a result extra and finishes. The caller fills the ages list and sets the selected flags; the
 * adapter only reads them.
 */
package age.selection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.faq.databinding.AgeItemBinding;
import app.ui.customparams.ChildBinder;

import kotlin.jvm.internal.Intrinsics;

public final class AgeAdapter extends RecyclerView.Adapter<AgeAdapter.AgeViewHolder> {
    /**
     * Backing list that starts empty. getItemCount and onBindViewHolder read it directly, so after
     * changing it the caller must notify the adapter.
     */
    public List<AgeModel> ages;
    public final ChildBinder listener;
    public final String place;
    /**
     * Starts at -1 and is passed unchanged to the listener as its position argument; no method of
     * this class updates it.
     */
    public int selectedPosition;

    /**
     * Keeps the title, check icon and clickable container of one row, taken once from the item
     * binding so that binding a row needs no view lookups.
     */
    public static final class AgeViewHolder extends RecyclerView.ViewHolder {
        public final ConstraintLayout container;
        public final ImageView check;
        public final TextView title;

        public AgeViewHolder(AgeItemBinding ageItemBinding) {
            super(ageItemBinding.root);
            Intrinsics.checkNotNullParameter(ageItemBinding, "view");
            TextView textView = ageItemBinding.textViewItemAgeVerification;
            Intrinsics.checkNotNullExpressionValue(textView, "view.textViewItemAgeVerification");
            this.title = textView;
            ImageView imageView = ageItemBinding.imageViewSelect;
            Intrinsics.checkNotNullExpressionValue(imageView, "view.imageViewSelect");
            this.check = imageView;
            ConstraintLayout constraintLayout = ageItemBinding.csView;
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "view.csView");
            this.container = constraintLayout;
        }
    }

    public static final void onAgeClicked(AgeAdapter ageAdapter, int i, View view) {
        Intrinsics.checkNotNullParameter(ageAdapter, "this$0");
        // The comparison goes through areEqual, so a null place does not throw; it falls through
        // to the result branch below.
        if (Intrinsics.areEqual("ageCustomAttrSelection", ageAdapter.place)) {
            Intrinsics.stringPlus(ageAdapter.place, " place");
            ChildBinder childBinder = ageAdapter.listener;
            // When the listener is null the choice is not reported, but the screen is still
            // finished below.
            if (childBinder != null) {
                // i is the position captured when the row was last bound, so it indexes the ages
                // list as it stood then.
                AgeModel ageModel = ageAdapter.ages.get(i);
                int position = ageAdapter.selectedPosition;
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "it.context");
                childBinder.bind(ageModel, position, context);
            }
            // The context is cast to Activity, so the adapter must be built with an Activity
            // context for either branch to close the screen.
            Context adapterContext = ageAdapter.context;
            if (adapterContext != null) {
                ((Activity) adapterContext).finish();
                return;
            }
            return;
        }
        Intrinsics.stringPlus(ageAdapter.place, " place");
        Intent intent = new Intent();
        // The result carries the age string under "AGE_OVER_NN"; for example, tapping the "18" row
        // sends "18" with RESULT_OK to the screen that launched this one.
        intent.putExtra("AGE_OVER_NN", ageAdapter.ages.get(i).age);
        Context resultContext = ageAdapter.context;
        if (resultContext != null) {
            ((Activity) resultContext).setResult(Activity.RESULT_OK, intent);
            ((Activity) ageAdapter.context).finish();
            return;
        }
        return;
    }

    public AgeAdapter(Context context, ChildBinder childBinder, String str) {
        this.listener = childBinder;
        this.place = str;
        this.context = context;
        this.selectedPosition = -1;
        this.ages = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return this.ages.size();
    }

    @Override
    public void onBindViewHolder(AgeViewHolder ageViewHolder, int i) {
        Intrinsics.checkNotNullParameter(ageViewHolder, "holder");
        // Both branches set the icon and the typeface because holders are recycled; without the
        // else, a reused row would keep the check mark and bold text of an earlier row.
        if (this.ages.get(i).selected) {
            ageViewHolder.check.setVisibility(View.VISIBLE);
            TextView titleView = ageViewHolder.title;
            // Style value 1 is Typeface.BOLD, applied on top of the current typeface.
            titleView.setTypeface(titleView.getTypeface(), 1);
        } else {
            ageViewHolder.check.setVisibility(View.INVISIBLE);
            TextView titleView = ageViewHolder.title;
            titleView.setTypeface(Typeface.create(titleView.getTypeface(), Typeface.NORMAL));
        }
        // An age of "21" is shown as "21+".
        ageViewHolder.title.setText(Intrinsics.stringPlus(this.ages.get(i).age, "+"));
        // The listener is replaced on every bind, so it always captures the position this holder
        // currently shows.
        ageViewHolder.container.setOnClickListener(view -> onAgeClicked(this, i, view));
    }

    /**
     * Assigned in the constructor and may be null; both click branches check it before finishing.
     */
    public final Context context;

    @Override
    public AgeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        // attachToParent is false because RecyclerView adds the row view itself.
        AgeItemBinding binding = AgeItemBinding.inflate(from, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026nt.context),parent,false)");
        return new AgeViewHolder(binding);
    }
}
