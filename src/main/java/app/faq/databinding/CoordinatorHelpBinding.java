/*
 * Typed holder for a coordinator root, a toolbar and a nested ContentResultBinding for the body.
 * It performs no lookups itself, so whoever constructs it must pass views already found in one
 * tree; getRoot returns the coordinator.
 */
package app.faq.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class CoordinatorHelpBinding implements ViewBinding {

    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final ContentResultBinding content;

    @NonNull
    public final Toolbar toolbar;

    public CoordinatorHelpBinding(@NonNull CoordinatorLayout rootView, @NonNull ContentResultBinding content, @NonNull Toolbar toolbar) {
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
