/*
 * Holds typed references to the views of content_error: two buttons, the error code, message and
 * sub-message texts, an image and four guidelines. No inflate or bind method is present, so the
 * caller finds the views and passes them in.
 */
package app.faq.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Binding for content_error, the contentError part of activity_error.
 */
public final class ContentErrorBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final MaterialButton btnTakeMeHome;
    @NonNull
    public final MaterialButton btnTryAgain;
    @NonNull
    public final TextView errorCodeTv;
    /**
     * The guidelines are held like the other views, though they only position the others and draw
     * nothing.
     */
    @NonNull
    public final Guideline errorGdB;
    @NonNull
    public final Guideline errorGdL;
    @NonNull
    public final Guideline errorGdR;
    @NonNull
    public final Guideline errorGdT;
    @NonNull
    public final TextView errorMessageTv;
    @NonNull
    public final TextView errorSubMessageTv;
    @NonNull
    public final ImageView imageView2;

    /**
     * Stores each argument as given, with no lookup or null check; rootView becomes the view that
     * getRoot returns.
     */
    public ContentErrorBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnTakeMeHome,
            @NonNull MaterialButton btnTryAgain, @NonNull TextView errorCodeTv, @NonNull Guideline errorGdB,
            @NonNull Guideline errorGdL, @NonNull Guideline errorGdR, @NonNull Guideline errorGdT,
            @NonNull TextView errorMessageTv, @NonNull TextView errorSubMessageTv, @NonNull ImageView imageView2) {
        this.root = rootView;
        this.btnTakeMeHome = btnTakeMeHome;
        this.btnTryAgain = btnTryAgain;
        this.errorCodeTv = errorCodeTv;
        this.errorGdB = errorGdB;
        this.errorGdL = errorGdL;
        this.errorGdR = errorGdR;
        this.errorGdT = errorGdT;
        this.errorMessageTv = errorMessageTv;
        this.errorSubMessageTv = errorSubMessageTv;
        this.imageView2 = imageView2;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
