/*
 * Holds typed references to the views of the fragment_ask_permission layout: the agree button,
 * four guidelines and the text views of the consent screen. There is no inflate or bind method, so
 * the caller finds every view and passes it in, and the constructor only stores them.
 */
package app.faq.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Binding for fragment_ask_permission, the first-run consent screen.
 */
public final class AskPermissionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final MaterialButton buttonAgree;
    @NonNull
    public final Guideline guidelineAPB;
    @NonNull
    public final Guideline guidelineAPL;
    @NonNull
    public final Guideline guidelineAPR;
    /**
     * The guidelines are held like the other views, though a Guideline only positions other views
     * and draws nothing itself.
     */
    @NonNull
    public final Guideline guidelineAPT;
    @NonNull
    public final TextView textViewAllowBCP;
    @NonNull
    public final TextView textViewButDesc;
    @NonNull
    public final TextView textViewButFirst;
    @NonNull
    public final TextView textViewPS;
    @NonNull
    public final TextView textViewPSDesc;
    @NonNull
    public final TextView textViewTermOfUse;
    @NonNull
    public final TextView textViewTermOfUseDesc;

    /**
     * Every argument is stored as given, with no lookup or null check, and rootView becomes the
     * view that getRoot returns.
     */
    public AskPermissionBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton buttonAgree,
            @NonNull Guideline guidelineAPB, @NonNull Guideline guidelineAPL, @NonNull Guideline guidelineAPR,
            @NonNull Guideline guidelineAPT, @NonNull TextView textViewAllowBCP, @NonNull TextView textViewButDesc,
            @NonNull TextView textViewButFirst, @NonNull TextView textViewPS, @NonNull TextView textViewPSDesc,
            @NonNull TextView textViewTermOfUse, @NonNull TextView textViewTermOfUseDesc) {
        this.root = rootView;
        this.buttonAgree = buttonAgree;
        this.guidelineAPB = guidelineAPB;
        this.guidelineAPL = guidelineAPL;
        this.guidelineAPR = guidelineAPR;
        this.guidelineAPT = guidelineAPT;
        this.textViewAllowBCP = textViewAllowBCP;
        this.textViewButDesc = textViewButDesc;
        this.textViewButFirst = textViewButFirst;
        this.textViewPS = textViewPS;
        this.textViewPSDesc = textViewPSDesc;
        this.textViewTermOfUse = textViewTermOfUse;
        this.textViewTermOfUseDesc = textViewTermOfUseDesc;
    }

    /**
     * Returns the layout given as rootView; every other view is reached through its field.
     */
    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
