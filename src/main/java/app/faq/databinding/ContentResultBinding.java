/*
 * Keeps the root layout and the contentResult layout exactly as the caller passes them; nothing is
 * looked up here.
 */
package app.faq.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding for the contentResult part of activity_result, which holds the result fragment. */
public final class ContentResultBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentResult;

    public ContentResultBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentResult) {
        this.rootView = rootView;
        this.contentResult = contentResult;
    }

    /**
     * Returns rootView; contentResult is reached only through its field.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
