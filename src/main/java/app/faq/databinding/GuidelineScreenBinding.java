/*
 * Exposes two fields, root and button, for a constraint-layout screen. Any other view in that
 * screen is reached by looking it up from root.
 */
package app.faq.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class GuidelineScreenBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final MaterialButton button;

    /**
     * All eleven arguments are non-null, but only the first two are kept as fields.
     */
    public GuidelineScreenBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button, @NonNull LinearLayout titleContainer, @NonNull Guideline guidelineTop, @NonNull Guideline guidelineStart, @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineMiddle, @NonNull Guideline guidelineBottom, @NonNull ImageView icon, @NonNull TextView titleView, @NonNull TextView subtitleView) {
        this.root = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
