/*
 * Holds a constraint-layout root with one image view and one text view. getRoot returns the root.
 */
package app.faq.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

public final class IconTextBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView imageGuide;

    @NonNull
    public final TextView tvChildQRG;

    /**
     * Only imageGuide and tvChildQRG become fields, so the guideline argument is reachable
     * afterwards only through root.
     */
    public IconTextBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
                            @NonNull ImageView imageGuide, @NonNull TextView tvChildQRG) {
        this.root = rootView;
        this.imageGuide = imageGuide;
        this.tvChildQRG = tvChildQRG;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
