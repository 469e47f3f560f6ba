/*
 * Holds one list row of labelled age, sex, height and eye colour values as eight text views under
 * a ConstraintLayout; the caller supplies the views and getRoot returns the row root for the
 * adapter.
 */
package app.faq.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding for rv_second_item: age, sex, height and eye colour. */
public final class SecondItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView textValueEyeColor;
    @NonNull
    public final TextView textViewAge;
    @NonNull
    public final TextView textViewAgeValue;
    @NonNull
    public final TextView textViewEyeColorValue;
    @NonNull
    public final TextView textViewHeightValue;
    @NonNull
    public final TextView textViewSex;
    @NonNull
    public final TextView textViewSexValue;
    @NonNull
    public final TextView textViewheight;

    /**
     * All eight view parameters are TextView, so the compiler cannot catch swapped arguments.
     * Match each argument by name, noting that textValueEyeColor and textViewEyeColorValue are
     * separate fields and that textViewheight is spelt with a lowercase h.
     */
    public SecondItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textValueEyeColor,
                             @NonNull TextView textViewAge, @NonNull TextView textViewAgeValue,
                             @NonNull TextView textViewEyeColorValue, @NonNull TextView textViewHeightValue,
                             @NonNull TextView textViewSex, @NonNull TextView textViewSexValue,
                             @NonNull TextView textViewheight) {
        this.rootView = rootView;
        this.textValueEyeColor = textValueEyeColor;
        this.textViewAge = textViewAge;
        this.textViewAgeValue = textViewAgeValue;
        this.textViewEyeColorValue = textViewEyeColorValue;
        this.textViewHeightValue = textViewHeightValue;
        this.textViewSex = textViewSex;
        this.textViewSexValue = textViewSexValue;
        this.textViewheight = textViewheight;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
