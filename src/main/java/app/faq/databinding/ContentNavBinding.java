/*
 * Keeps the root layout of content_nav and its FrameLayout permissionContainer, both passed in by
 * the caller, since no lookup happens here.
 */
package app.faq.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for content_nav, the content part of activity_home: the fragment container
 * permissionContainer.
 */
public final class ContentNavBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final FrameLayout permissionContainer;

    public ContentNavBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout permissionContainer) {
        this.root = rootView;
        this.permissionContainer = permissionContainer;
    }

    /**
     * Returns the layout passed as rootView, not permissionContainer.
     */
    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
