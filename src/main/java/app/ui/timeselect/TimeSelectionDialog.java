/*
 * A bottom sheet that lists four expiry choices and records the one tapped. onCreateView inflates
 * the layout and keeps the binding, onViewCreated wires the cancel button and fills a TimeAdapter,
 * and onDestroyView drops the binding, so the binding is valid only between those callbacks.
 * Tapping a row turns its label into milliseconds and stores that under "PrefExpirationSelection"
 * in the default SharedPreferences. It then passes the label to the listener, if one is set, and
 * dismisses the dialog. In portrait, onActivityCreated clears the background of the sheet's parent
 * and gives it side margins.
 */
package app.ui.timeselect;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.dramevik.idverify.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.faq.databinding.FragmentTimeSelectionBinding;
import app.faq.databinding.ListDialogItemBinding;

public final class TimeSelectionDialog extends BottomSheetDialogFragment {

    /**
     * Set by the host; may stay null, in which case a tap only saves the choice.
     */
    public TimeSelectionListener listener;

    public FragmentTimeSelectionBinding binding;

    /**
     * Receives the tapped row's label text, such as "5 Minutes", not a count of minutes or
     * milliseconds.
     */
    public interface TimeSelectionListener {
        void onTimeSelected(String timeInMinutes);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time_selection, container, false);
        // missingId names the view being looked up, so the exception reports the first required
        // view that is absent.
        int missingId = R.id.btnCancelDialog;
        MaterialButton btnCancelDialog = (MaterialButton) view.findViewById(R.id.btnCancelDialog);
        if (btnCancelDialog != null) {
            missingId = R.id.list;
            RecyclerView list = (RecyclerView) view.findViewById(R.id.list);
            if (list != null) {
                FragmentTimeSelectionBinding binding = new FragmentTimeSelectionBinding((ConstraintLayout) view, btnCancelDialog, list);
                this.binding = binding;
                return binding.rootView;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Relies on onCreateView having set the binding just before this callback.
        FragmentTimeSelectionBinding binding = this.binding;
        binding.btnCancelDialog.setOnClickListener(v -> {
            Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        });

        // Each label must start with an integer followed by "Minutes", because the click handler
        // parses that prefix.
        List<String> list = Arrays.asList(
                "1 Minutes",
                "5 Minutes",
                "10 Minutes",
                "60 Minutes"
        );

        TimeAdapter timeAdapter = new TimeAdapter();
        RecyclerView recyclerView = binding.list;
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // Add item decoration for dividers between rows
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(timeAdapter);
        // The list is filled after setAdapter, so notifyDataSetChanged is needed for the rows to
        // appear.
        timeAdapter.items.clear();
        timeAdapter.items.addAll(list);
        timeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        ViewParent parent = view == null ? null : view.getParent();
        // Only a parent that is a View can take a background colour; a detached view has no
        // parent, so this step is skipped.
        View container = parent instanceof View ? (View) parent : null;
        if (container != null) {
            container.setBackgroundColor(Color.TRANSPARENT);
        }
        Resources res = getResources();
        if (res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            View currentView = getView();
            ViewParent sheetParent = currentView == null ? null : currentView.getParent();
            View sheet = sheetParent instanceof View ? (View) sheetParent : null;
            ViewGroup.LayoutParams layoutParams = sheet == null ? null : sheet.getLayoutParams();
            ViewGroup.MarginLayoutParams params = null;
            // Side margins can be set only when the parent lays the sheet out with
            // CoordinatorLayout params; otherwise params stays null.
            if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
                params = (CoordinatorLayout.LayoutParams) layoutParams;
            }
            if (params != null) {
                params.setMargins(
                        res.getDimensionPixelSize(R.dimen._15dp), 0,
                        res.getDimensionPixelSize(R.dimen._15dp), 0
                );
            }
            if (sheet != null) {
                // Setting the layout params again makes the view request a new layout, so the new
                // margins take effect.
                sheet.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the old view tree be freed while the fragment itself lives on.
        binding = null;
    }

    public final class TimeViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public TimeViewHolder(ListDialogItemBinding view) {
            super(view.rootView);
            label = view.text;
        }
    }

    /**
     * An inner class, so a row tap can reach the dialog's listener and getDialog.
     */
    public final class TimeAdapter extends RecyclerView.Adapter<TimeViewHolder> {
        public List<String> items = new ArrayList<>();

        public TimeAdapter() {
            super();
        }

        @Override
        public void onBindViewHolder(TimeViewHolder holder, int position) {
            holder.label.setText(items.get(position));
            holder.label.setOnClickListener(v -> {
                String timeInMinutes = items.get(position);
                // Example: "10 Minutes" split on "Minutes" gives "10 ", which trims to "10" and
                // times 60000 is 600000 ms. A label with no leading integer throws
                // NumberFormatException.
                long timeInMillis = Long.parseLong(timeInMinutes.split("Minutes", -1)[0].trim()) * 60000L;

                // Store the selected expiration time in SharedPreferences
                Context context = holder.label.getContext();
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                // apply saves to disk in the background, but the new value can be read from memory
                // at once.
                preferences.edit()
                        .putLong("PrefExpirationSelection", timeInMillis)
                        .apply();
                if (listener != null) {
                    listener.onTimeSelected(items.get(position));
                }
                Dialog dialog = getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
            });
        }

        @Override
        public TimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.fragment_item_list_dialog_list_dialog_item,
                    parent,
                    false
            );
            if (view == null) {
                throw new NullPointerException("rootView");
            }
            // The item layout's root must itself be a TextView, since it is cast directly and also
            // serves as the binding's text view.
            TextView text = (TextView) view;
            return new TimeViewHolder(new ListDialogItemBinding(text, text));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
