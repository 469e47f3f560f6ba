/*
 * Holds a constraint-layout root with a button and a RecyclerView. The caller must give the list a
 * layout manager and an adapter before any rows appear.
 */
package app.faq.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class RecyclerScreenBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final RecyclerView list;

    public RecyclerScreenBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button, @NonNull RecyclerView list) {
        this.root = rootView;
        this.button = button;
        this.list = list;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
