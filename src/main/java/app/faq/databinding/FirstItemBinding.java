/*
 * Holds the views of one list row that shows a first and a last name, each as a label view and a
 * value view. The caller passes in views it has already found, and getRoot returns the row's
 * ConstraintLayout for use as the item view.
 */
package app.faq.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding for rv_item_first: first and last name. */
public final class FirstItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView textViewFirstName;
    @NonNull
    public final TextView textViewFirstNameValue;
    @NonNull
    public final TextView textViewLastName;
    @NonNull
    public final TextView textViewLastNameValue;

    /**
     * Only stores the views: it neither looks them up nor checks them, so all five must come from
     * the same inflated row.
     */
    public FirstItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textViewFirstName,
                            @NonNull TextView textViewFirstNameValue, @NonNull TextView textViewLastName,
                            @NonNull TextView textViewLastNameValue) {
        this.rootView = rootView;
        this.textViewFirstName = textViewFirstName;
        this.textViewFirstNameValue = textViewFirstNameValue;
        this.textViewLastName = textViewLastName;
        this.textViewLastNameValue = textViewLastNameValue;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
