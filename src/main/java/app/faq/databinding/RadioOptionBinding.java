package app.faq.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a radio option row; root and container are separate ConstraintLayouts and both are
 * kept.
 */
public final class RadioOptionBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final RadioButton radioButton;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView descriptionView;

    public RadioOptionBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container, @NonNull ImageView icon, @NonNull RadioButton radioButton, @NonNull TextView titleView, @NonNull TextView descriptionView) {
        this.root = rootView;
        this.container = container;
        this.icon = icon;
        this.radioButton = radioButton;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
