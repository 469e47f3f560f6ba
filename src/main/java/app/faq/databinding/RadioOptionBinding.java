/*
 * Holds one selectable row: a constraint-layout root, an inner constraint layout, a radio button,
 * a title, a description and an image. It only stores these views, so whoever binds the row must
 * set and clear the radio button's checked state.
 */
package app.faq.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RadioOptionBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    /**
     * A second ConstraintLayout, passed separately from root.
     */
    @NonNull
    public final ConstraintLayout clAttributeSetting;

    @NonNull
    public final ImageView imageNext;

    @NonNull
    public final RadioButton rbIsCheck;

    @NonNull
    public final TextView textViewDesc;

    @NonNull
    public final TextView textViewTitle;

    public RadioOptionBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clAttributeSetting, @NonNull ImageView imageNext, @NonNull RadioButton rbIsCheck, @NonNull TextView textViewDesc, @NonNull TextView textViewTitle) {
        this.root = rootView;
        this.clAttributeSetting = clAttributeSetting;
        this.imageNext = imageNext;
        this.rbIsCheck = rbIsCheck;
        this.textViewDesc = textViewDesc;
        this.textViewTitle = textViewTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
