/*
 * Lists attribute options as radio rows showing a title and description, and saves the chosen
 * option's title to default shared preferences under "PrefSelectedCustomReqParams". Each row has
 * three tap targets. The radio button and the row container both clear the selected flag on every
 * item, mark the tapped one and persist its title; the container does the clearing only when its
 * radio is not already checked. Tapping the description opens a detail activity for that option
 * with request code 1006. setItems replaces the contents and refreshes every row. Views are found
 * by id in onCreateViewHolder and wrapped in a binding before reaching the holder.
 */
package attribute.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevik.idverify.android.R;
import com.dramevik.verify.view.setting.reqparams.CustomReqParamActivity;

import java.util.ArrayList;
import java.util.List;

import app.faq.databinding.RadioOptionBinding;

import kotlin.jvm.internal.Intrinsics;

public final class AttributeAdapter extends RecyclerView.Adapter<AttributeAdapter.AttributeViewHolder> {
    /**
     * Used for preferences and, when it is an Activity, to launch the detail screen; the
     * constructor rejects null.
     */
    public final Context context;
    public List<AttributeModel> items;

    /**
     * An inner class, so each holder keeps a reference to its adapter, which the constructor
     * checks.
     */
    public final class AttributeViewHolder extends RecyclerView.ViewHolder {
        public final ConstraintLayout container;
        public final TextView description;
        public final RadioButton radio;
        public final TextView title;

        public AttributeViewHolder(RadioOptionBinding radioOptionBinding) {
            super(radioOptionBinding.root);
            Intrinsics.checkNotNullParameter(AttributeAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(radioOptionBinding, "itemView");
            TextView textView = radioOptionBinding.textViewTitle;
            Intrinsics.checkNotNullExpressionValue(textView, "itemView.textViewTitle");
            this.title = textView;
            TextView textView2 = radioOptionBinding.textViewDesc;
            Intrinsics.checkNotNullExpressionValue(textView2, "itemView.textViewDesc");
            this.description = textView2;
            RadioButton radioButton = radioOptionBinding.rbIsCheck;
            Intrinsics.checkNotNullExpressionValue(radioButton, "itemView.rbIsCheck");
            this.radio = radioButton;
            // imageNext must exist in the layout but is not stored; the holder keeps only title,
            // description, radio and container.
            Intrinsics.checkNotNullExpressionValue(radioOptionBinding.imageNext, "itemView.imageNext");
            ConstraintLayout constraintLayout = radioOptionBinding.clAttributeSetting;
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "itemView.clAttributeSetting");
            this.container = constraintLayout;
        }
    }

    public static final void onItemSelected(AttributeAdapter attributeAdapter, int i, AttributeViewHolder attributeViewHolder, AttributeModel attributeModel, View view) {
        Intrinsics.checkNotNullParameter(attributeAdapter, "this$0");
        Intrinsics.checkNotNullParameter(attributeViewHolder, "$this_apply");
        Intrinsics.checkNotNullParameter(attributeModel, "$item");
        // Clearing every flag first and then setting one leaves the tapped item as the only
        // selected model.
        for (AttributeModel model : attributeAdapter.items) {
            model.selected = false;
        }
        // A RadioButton checks itself before its click listener runs, so after a tap this reads
        // true.
        attributeAdapter.items.get(i).selected = attributeViewHolder.radio.isChecked();
        // A full refresh makes every row rebind its radio from the updated flags, which unchecks
        // the previously selected row.
        attributeAdapter.notifyDataSetChanged();
        Context appContext = attributeAdapter.context;
        String str = attributeModel.title;
        Intrinsics.checkNotNullParameter(appContext, "applicationContext");
        Intrinsics.checkNotNullParameter(str, "selectedReqParams");
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        Intrinsics.checkNotNullExpressionValue(defaultSharedPreferences, "getDefaultSharedPreferences(applicationContext)");
        // apply() writes in the background; the key always holds the most recently tapped title,
        // and tapping the same item again rewrites the same value.
        defaultSharedPreferences.edit().putString("PrefSelectedCustomReqParams", str).apply();
    }

    public static final void onCheckChanged(AttributeViewHolder attributeViewHolder, AttributeAdapter attributeAdapter, int i, AttributeModel attributeModel, View view) {
        Intrinsics.checkNotNullParameter(attributeViewHolder, "$this_apply");
        Intrinsics.checkNotNullParameter(attributeAdapter, "this$0");
        Intrinsics.checkNotNullParameter(attributeModel, "$item");
        // A container tap does not toggle the radio, so this is the state before the tap; when the
        // radio is already checked, the flags are left alone and only the title is saved again.
        if (!attributeViewHolder.radio.isChecked()) {
            for (AttributeModel model : attributeAdapter.items) {
                model.selected = false;
            }
            attributeAdapter.notifyDataSetChanged();
            // This branch runs only when the radio is unchecked, so the tapped item's flag becomes
            // true.
            attributeAdapter.items.get(i).selected = !attributeViewHolder.radio.isChecked();
        }
        Context appContext = attributeAdapter.context;
        String str = attributeModel.title;
        Intrinsics.checkNotNullParameter(appContext, "applicationContext");
        Intrinsics.checkNotNullParameter(str, "selectedReqParams");
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        Intrinsics.checkNotNullExpressionValue(defaultSharedPreferences, "getDefaultSharedPreferences(applicationContext)");
        defaultSharedPreferences.edit().putString("PrefSelectedCustomReqParams", str).apply();
    }

    public static final void onDetailClicked(AttributeAdapter attributeAdapter, AttributeModel attributeModel, View view) {
        Intrinsics.checkNotNullParameter(attributeAdapter, "this$0");
        Intrinsics.checkNotNullParameter(attributeModel, "$item");
        // startActivityForResult needs an Activity, so with any other context this tap does
        // nothing.
        if (attributeAdapter.context instanceof Activity) {
            Intent intent = new Intent(attributeAdapter.context, CustomReqParamActivity.class);
            Bundle bundle = new Bundle();
            // The "Standard Information" extra is true only when the title equals the localized
            // txt_standard_information string, for example when the user taps that option's own
            // row.
            bundle.putBoolean("Standard Information", Intrinsics.areEqual(attributeModel.title, attributeAdapter.context.getString(R.string.txt_standard_information)));
            bundle.putString("title", attributeModel.title);
            intent.putExtras(bundle);
            ((Activity) attributeAdapter.context).startActivityForResult(intent, 1006);
        }
    }

    public AttributeAdapter(Context context2) {
        Intrinsics.checkNotNullParameter(context2, "mContext");
        this.context = context2;
        this.items = new ArrayList<>();
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list do
     * not alter what the adapter shows.
     */
    public final void setItems(List<AttributeModel> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        if (!this.items.isEmpty()) {
            this.items.clear();
        }
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(AttributeViewHolder attributeViewHolder, int i) {
        AttributeViewHolder holder = attributeViewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        AttributeModel attributeModel = this.items.get(i);
        holder.description.setText(attributeModel.description);
        holder.title.setText(attributeModel.title);
        // The radio state is taken from the model on every bind, so recycled rows do not keep an
        // earlier checked state.
        holder.radio.setChecked(attributeModel.selected);
        // Each bind replaces all three listeners with ones that capture this row's position and
        // model.
        holder.radio.setOnClickListener(view -> onItemSelected(this, i, holder, attributeModel, view));
        holder.container.setOnClickListener(view -> onCheckChanged(holder, this, i, attributeModel, view));
        holder.description.setOnClickListener(view -> onDetailClicked(this, attributeModel, view));
    }

    @Override
    public AttributeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_item_attribute_settings, viewGroup, false);
        // viewId follows whichever lookup is under way, so when one returns null the exception
        // names that view's resource.
        int viewId = R.id.imageNext;
        ImageView imageView = (ImageView) inflate.findViewById(R.id.imageNext);
        if (imageView != null) {
            viewId = R.id.rbIsCheck;
            RadioButton radioButton = (RadioButton) inflate.findViewById(R.id.rbIsCheck);
            if (radioButton != null) {
                viewId = R.id.textViewDesc;
                TextView textView = (TextView) inflate.findViewById(R.id.textViewDesc);
                if (textView != null) {
                    viewId = R.id.textViewTitle;
                    TextView textView2 = (TextView) inflate.findViewById(R.id.textViewTitle);
                    if (textView2 != null) {
                        // The inflated root is passed twice, as the binding root and as
                        // clAttributeSetting, so the layout root itself is the row container that
                        // gets the click listener.
                        RadioOptionBinding radioOptionBinding = new RadioOptionBinding((ConstraintLayout) inflate, (ConstraintLayout) inflate, imageView, radioButton, textView, textView2);
                        Intrinsics.checkNotNullExpressionValue(radioOptionBinding, "inflate(LayoutInflater.f\u2026nt.context),parent,false)");
                        return new AttributeViewHolder(radioOptionBinding);
                    }
                }
            }
        }
        // Reached only when one of the four required views is missing from the layout.
        throw new NullPointerException(Intrinsics.stringPlus("Missing required view with ID: ", inflate.getResources().getResourceName(viewId)));
    }
}
