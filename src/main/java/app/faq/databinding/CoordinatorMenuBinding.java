/*
 * Holds a coordinator root, its toolbar and a body binding typed only as ViewBinding, so callers
 * must cast content to its concrete class to reach its views. No lookups happen here, and getRoot
 * returns the coordinator.
 */
package app.faq.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class CoordinatorMenuBinding implements ViewBinding {

    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final ViewBinding content;

    @NonNull
    public final Toolbar toolbar;

    public CoordinatorMenuBinding(@NonNull CoordinatorLayout rootView, @NonNull ViewBinding content, @NonNull Toolbar toolbar) {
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
