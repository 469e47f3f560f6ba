/*
 * Keeps the root layout of fragment_faq and its RecyclerView rvFaq as the caller passes them, with
 * no lookup.
 */
package app.faq.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for fragment_faq: the list of questions.
 */
public final class FaqFragmentBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final RecyclerView rvFaq;

    public FaqFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvFaq) {
        this.root = rootView;
        this.rvFaq = rvFaq;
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
