/*
 * Keeps the root layout of faq_ans_row_item and its two text views, txtAns and txtAnsDetails,
 * exactly as the caller passes them; nothing is looked up here.
 */
package app.faq.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for faq_ans_row_item: an answer row.
 */
public final class FaqAnsRowBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final TextView txtAns;
    @NonNull public final TextView txtAnsDetails;

    public FaqAnsRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView txtAns, @NonNull TextView txtAnsDetails) {
        this.root = rootView;
        this.txtAns = txtAns;
        this.txtAnsDetails = txtAnsDetails;
    }

    /**
     * Returns the layout passed as rootView.
     */
    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
