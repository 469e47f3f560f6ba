/*
 * Wraps an already inflated pop-up view and its Done button. Because the constructor is private,
 * bind is the only entry point, and getRoot returns the view that bind received.
 */
package app.faq.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dramevik.idverify.android.R;
import com.google.android.material.button.MaterialButton;

/** Binding for fragment_hmac_pop_up. */
public final class HmacPopUpBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final MaterialButton btnHamacDone;

    private HmacPopUpBinding(@NonNull View root, @NonNull MaterialButton btnHamacDone) {
        this.root = root;
        this.btnHamacDone = btnHamacDone;
    }

    /**
     * Searches the whole tree under rootView for the button; if it is absent, no binding is built
     * and the exception names the missing id.
     */
    @NonNull
    public static HmacPopUpBinding bind(@NonNull View rootView) {
        MaterialButton done = rootView.findViewById(R.id.btnHamacDone);
        if (done == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.btnHamacDone)));
        }
        return new HmacPopUpBinding(rootView, done);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
