/*
 * Binds a constraint-layout screen with a button, a RecyclerView and title and subtitle text
 * views. The constructor stores these four and the root; the three guideline arguments are not
 * kept.
 */
package app.faq.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ListScreenBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final MaterialButton button;

    /**
     * Nothing here gives the RecyclerView an adapter or a layout manager, and it shows no rows
     * until the caller sets both.
     */
    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    public ListScreenBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button, @NonNull RecyclerView list, @NonNull Guideline guidelineTop, @NonNull Guideline guidelineMiddle, @NonNull Guideline guidelineBottom, @NonNull TextView titleView, @NonNull TextView subtitleView) {
        this.root = rootView;
        this.button = button;
        this.list = list;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
