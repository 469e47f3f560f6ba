/*
 * Holds the progress panel's views: a cancel button, a spinner, a horizontal bar and two text
 * lines. ActivityCustomBlinkidUiBinding.inflate builds it only after finding each view.
 * ProgressTimer writes into progressHorizontal and messageView, and TimeoutTimer writes into
 * subMessageView.
 */
package app.faq.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ProgressLayoutBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final LinearLayoutCompat progressCompat;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Advanced by ProgressTimer, one step per tick.
     */
    @NonNull
    public final ProgressBar progressHorizontal;

    @NonNull
    public final TextView messageView;

    @NonNull
    public final TextView subMessageView;

    /**
     * inflate passes the same LinearLayout as both rootView and layout; only rootView is stored.
     */
    public ProgressLayoutBinding(@NonNull LinearLayout rootView,
                                  @NonNull MaterialButton button, @NonNull LinearLayout layout,
                                  @NonNull LinearLayoutCompat progressCompat, @NonNull ProgressBar progressBar,
                                  @NonNull ProgressBar progressHorizontal, @NonNull TextView messageView,
                                  @NonNull TextView subMessageView) {
        this.root = rootView;
        this.button = button;
        this.progressCompat = progressCompat;
        this.progressBar = progressBar;
        this.progressHorizontal = progressHorizontal;
        this.messageView = messageView;
        this.subMessageView = subMessageView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
