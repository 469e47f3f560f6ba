/*
 * Stores a coordinator root, its toolbar and a nested ContentErrorBinding as the body. Nothing
 * here inflates or looks up views, so the caller supplies all three from one tree; getRoot returns
 * the coordinator.
 */
package app.faq.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class CoordinatorSettingsBinding implements ViewBinding {

    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final ContentErrorBinding content;

    @NonNull
    public final Toolbar toolbar;

    public CoordinatorSettingsBinding(@NonNull CoordinatorLayout rootView, @NonNull ContentErrorBinding content, @NonNull Toolbar toolbar) {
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
