/*
 * Shows each ParamModel as a row with a label and a switch, and keeps each item's selected flag in
 * step with its switch. Labels come from ParamStore's label map and fall back to the raw key. Rows
 * whose name contains "age_over_" also show their value and pass clicks to the ItemClickListener
 * along with the holder. The holder's bind then writes the chosen age into that item, turns it on,
 * redraws it and saves the age in the default SharedPreferences. When the adapter is disabled,
 * switches are disabled and the text is greyed.
 */
package app.ui.customparams;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.dramevik.idverify.android.R;

import java.util.ArrayList;
import java.util.List;

import age.selection.AgeModel;
import app.faq.databinding.ItemReqCustomParamsBinding;
import app.locale.alvonor.ParamStore;
import app.util.UiUtils;

public final class CustomParamsAdapter extends RecyclerView.Adapter<CustomParamsAdapter.ChildViewHolder> {
    public final boolean disabled;
    public final ItemClickListener listener;
    /**
     * Starts empty; callers fill or replace it and must notify the adapter themselves.
     */
    public List<ParamModel> items;

    public CustomParamsAdapter(boolean z, ItemClickListener itemClickListener) {
        this.disabled = z;
        this.listener = itemClickListener;
        this.items = new ArrayList<>();
    }

    /**
     * Writes the switch state into the item at index i and stores the same object back, so the
     * list keeps its size and order.
     */
    public static final void onItemChecked(final CustomParamsAdapter customParamsAdapter, final int i, CompoundButton compoundButton, final boolean show) {
        ParamModel age = customParamsAdapter.items.get(i);
        age.selected = show;
        customParamsAdapter.items.set(i, age);
        String.valueOf(customParamsAdapter.items.get(i).selected);
    }

    @Override
    public void onBindViewHolder(ChildViewHolder holder, int position) {
        // Clears the previous listener first, so that setChecked on a recycled view does not fire
        // a callback that writes into the item bound to that view before.
        holder.switchView.setOnCheckedChangeListener(null);
        UiUtils.setViewEnabled(holder.switchView, !disabled);
        holder.nameView.setTextColor(ContextCompat.getColor(holder.nameView.getContext(),
                disabled ? R.color.disable_textColor : R.color.colorBlack));
        ParamModel item = items.get(position);
        if (item.name.contains("age_over_")) {
            int age = item.value;
            holder.nameView.setText(resolveLabel(item.name, holder.nameView.getContext()) + " " + age);
            ItemClickListener listener = this.listener;
            // Reads getAdapterPosition at click time rather than the bound position, so the
            // receiver gets the row's current place.
            holder.nameView.setOnClickListener(view -> {
                if (listener != null) listener.onItemClick(holder.getAdapterPosition(), holder);
            });
        } else {
            holder.nameView.setText(resolveLabel(item.name, holder.nameView.getContext()));
            // Removes a click handler left over from an age row when the view is reused for a
            // plain row.
            holder.nameView.setOnClickListener(null);
        }

        holder.switchView.setChecked(item.selected);

        // Attached only after setChecked, so only the user's later toggles reach onItemChecked.
        holder.switchView.setOnCheckedChangeListener((compoundButton, show) -> onItemChecked(this, position, compoundButton, show));
    }

    public final String resolveLabel(String key, Context context) {
        // A missing key makes get return null, which String.valueOf turns into "null"; that string
        // is the cue to show the key itself.
        String value = String.valueOf(ParamStore.instance.buildLabelMap(context).get(key));
        if (value.equals("null")) {
            return key;
        }
        return value;
    }

    @Override
    public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_item_reqcustomparams, parent, false);
        // missingId follows the lookup in progress, so the exception names the first required view
        // that the layout lacks.
        int missingId = R.id.isSelect;
        SwitchMaterial isSelect = (SwitchMaterial) view.findViewById(R.id.isSelect);
        if (isSelect != null) {
            missingId = R.id.textViewParam;
            TextView textViewParam = (TextView) view.findViewById(R.id.textViewParam);
            if (textViewParam != null) {
                ItemReqCustomParamsBinding binding = new ItemReqCustomParamsBinding((ConstraintLayout) view, isSelect, textViewParam);
                return new ChildViewHolder(binding);
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * An inner class, so bind can reach the adapter's items and notifyItemChanged directly.
     */
    public final class ChildViewHolder extends RecyclerView.ViewHolder implements ChildBinder {
        public final TextView nameView;
        public final SwitchMaterial switchView;

        public ChildViewHolder(ItemReqCustomParamsBinding itemView) {
            super(itemView.rootView);
            nameView = itemView.textViewParam;
            switchView = itemView.isSelect;
        }

        @Override
        public void bind(AgeModel model, int position, Context context) {
            String message = "Item " + model + " and position " + position;
            String.valueOf(items.get(position).value);
            String age = model.age;
            // Example: age "7" is padded to "07" and parsed as 7. Age "0" or an empty string
            // leaves the item as it is, and a non-numeric string makes parseInt throw
            // NumberFormatException.
            if (age.length() > 0 && Integer.parseInt(age) > 0) {
                String ageString = age.length() == 1 ? "0" + age : age;
                items.get(position).value = Integer.parseInt(ageString);
                items.get(position).selected = true;
                // Redraws only this row, so its label shows the new age and its switch shows as
                // on.
                notifyItemChanged(position);
            }
            if (age.length() > 0) {
                int ageValue = Integer.parseInt(model.age);
                // A non-empty age is saved whether or not the row was updated.
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                preferences.edit().putInt("PrefAgeOverNNForCustomAttr", ageValue).apply();
            }
        }
    }
}
