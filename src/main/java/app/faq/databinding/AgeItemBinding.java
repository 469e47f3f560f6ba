/*
 * Holds typed references to the views of one item_age_verification row, built by inflating the
 * layout and finding the image and text views by ID.
 */
package app.faq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dramevik.idverify.android.R;

/**
 * Binding for item_age_verification, one selectable row (age choices, languages).
 */
public final class AgeItemBinding implements ViewBinding {
    /**
     * The same layout as rootView; when built by inflate, csView is that layout too.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout csView;
    @NonNull
    public final ImageView imageViewSelect;
    @NonNull
    public final TextView textViewItemAgeVerification;

    public AgeItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout csView,
            @NonNull ImageView imageViewSelect, @NonNull TextView textViewItemAgeVerification) {
        this.root = rootView;
        this.rootView = rootView;
        this.csView = csView;
        this.imageViewSelect = imageViewSelect;
        this.textViewItemAgeVerification = textViewItemAgeVerification;
    }

    @NonNull
    public static AgeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false and added by hand afterwards, so the returned view is
        // always the inflated row; parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.item_age_verification, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The layout's root is cast to ConstraintLayout and passed for both rootView and csView.
        ConstraintLayout root = (ConstraintLayout) view;
        return new AgeItemBinding(root, root, view.findViewById(R.id.imageViewSelect),
                view.findViewById(R.id.textViewItemAgeVerification));
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
