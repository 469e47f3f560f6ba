/*
 * Holds a list row that shows one label and its value, two TextViews under a ConstraintLayout, and
 * returns that layout from getRoot.
 */
package app.faq.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding for rv_third_item_view: one labelled value. */
public final class ThirdItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView textViewItem;
    @NonNull
    public final TextView textViewItemValue;

    /**
     * Stores the three views as given; no lookup or null check happens, so they must belong to one
     * inflated row.
     */
    public ThirdItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textViewItem,
                            @NonNull TextView textViewItemValue) {
        this.rootView = rootView;
        this.textViewItem = textViewItem;
        this.textViewItemValue = textViewItemValue;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
