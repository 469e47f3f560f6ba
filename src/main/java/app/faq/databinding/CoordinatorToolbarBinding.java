/*
 * The constructor only stores references that were resolved elsewhere and does no lookups of its
 * own. A caller must therefore pass a toolbar and contentAV taken from the same tree as rootView.
 */
package app.faq.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.scan.app.databinding.ContentAgeVerificationBinding;

/**
 * Holds a coordinator root, its toolbar and a nested ContentAgeVerificationBinding; getRoot returns the
 * coordinator layout.
 */
public final class CoordinatorToolbarBinding implements ViewBinding {

    @NonNull
    public final CoordinatorLayout root;

    /**
     * Imported from another databinding package. The body's own views are reached through this
     * nested binding, not through fields of this class.
     */
    @NonNull
    public final ContentAgeVerificationBinding contentAV;

    @NonNull
    public final Toolbar toolbar;

    public CoordinatorToolbarBinding(@NonNull CoordinatorLayout rootView, @NonNull ContentAgeVerificationBinding contentAV, @NonNull Toolbar toolbar) {
        this.root = rootView;
        this.contentAV = contentAV;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
