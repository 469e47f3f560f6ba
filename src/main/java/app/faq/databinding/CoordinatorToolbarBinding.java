package app.faq.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a coordinator root, its toolbar and a nested ContentToolbarBinding; getRoot returns the
 * coordinator layout.
 */
public final class CoordinatorToolbarBinding implements ViewBinding {

    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final ContentToolbarBinding content;

    @NonNull
    public final Toolbar toolbar;

    public CoordinatorToolbarBinding(@NonNull CoordinatorLayout rootView, @NonNull ContentToolbarBinding content, @NonNull Toolbar toolbar) {
        this.root = rootView;
        this.content = content;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
