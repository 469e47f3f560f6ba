/*
 * Gives typed access to the arrow image and the two text views of a faq_question_row_item row,
 * either from views the caller passes in or through inflate, which inflates the layout and finds
 * the three views by ID.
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
 * Binding for faq_question_row_item: a question (or heading) row with its arrow.
 */
public final class FaqQuestionRowBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final ImageView imgQuestionArrow;
    @NonNull public final TextView txtQus;
    @NonNull public final TextView txtQusDetails;

    public FaqQuestionRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgQuestionArrow,
                                 @NonNull TextView txtQus, @NonNull TextView txtQusDetails) {
        this.root = rootView;
        this.imgQuestionArrow = imgQuestionArrow;
        this.txtQus = txtQus;
        this.txtQusDetails = txtQusDetails;
    }

    @NonNull
    public static FaqQuestionRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand when asked; parent must be non-null in that case.
        View root = inflater.inflate(R.layout.faq_question_row_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        ImageView arrow = root.findViewById(R.id.imgQuestionArrow);
        TextView question = root.findViewById(R.id.txtQus);
        TextView details = root.findViewById(R.id.txtQusDetails);
        // All three lookups run before a single check, so the message does not say which view is
        // missing, and when attachToParent is true the row has already been added to parent by
        // then.
        if (arrow == null || question == null || details == null) {
            throw new NullPointerException("Missing required view in faq_question_row_item");
        }
        // The inflated root is cast to ConstraintLayout, so a root of another type throws
        // ClassCastException here.
        return new FaqQuestionRowBinding((ConstraintLayout) root, arrow, question, details);
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
