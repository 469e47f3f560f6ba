/*
 * Groups the views of the time selection screen, its list and its cancel button, behind the
 * ViewBinding interface; the caller supplies them already found.
 */
package app.faq.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Binding for fragment_time_selection: the list of times and the cancel button.
 */
public final class FragmentTimeSelectionBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final MaterialButton btnCancelDialog;
    @NonNull public final RecyclerView list;

    /**
     * Takes the views as given, with no lookup or null check; getRoot later returns the same
     * ConstraintLayout passed here.
     */
    public FragmentTimeSelectionBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnCancelDialog, @NonNull RecyclerView list) {
        this.rootView = rootView;
        this.btnCancelDialog = btnCancelDialog;
        this.list = list;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
