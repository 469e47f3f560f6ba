/*
 * Gives typed access to the four views of barcode_bottom_sheet: inflate creates the layout and
 * hands it to bind, which finds each view by ID and fails naming the first one missing. The
 * constructor is private, so instances come only from these two methods.
 */
package app.faq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dramevik.idverify.android.R;

/** Binding for barcode_bottom_sheet: the enlarged PDF417 with the holder's name. */
public final class BarcodeBottomSheetBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout mainBottomSheet;
    @NonNull
    public final ImageView imageViewBottomSheet;
    @NonNull
    public final TextView textViewDone;
    @NonNull
    public final TextView textViewUserName;

    private BarcodeBottomSheetBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout mainBottomSheet,
                                      @NonNull ImageView imageViewBottomSheet, @NonNull TextView textViewDone,
                                      @NonNull TextView textViewUserName) {
        this.root = root;
        this.mainBottomSheet = mainBottomSheet;
        this.imageViewBottomSheet = imageViewBottomSheet;
        this.textViewDone = textViewDone;
        this.textViewUserName = textViewUserName;
    }

    @NonNull
    public static BarcodeBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Inflated unattached and then added by hand when asked, so bind always receives the
        // inflated root; parent must be non-null in that case.
        View view = inflater.inflate(R.layout.barcode_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static BarcodeBottomSheetBinding bind(@NonNull View rootView) {
        // id always holds the ID being looked up, so a failed lookup leaves it naming that view;
        // for example, with mainBottomSheet and imageViewBottomSheet present but textViewDone
        // missing, the message names textViewDone and textViewUserName is never searched.
        int id = R.id.mainBottomSheet;
        ConstraintLayout main = rootView.findViewById(id);
        if (main != null) {
            id = R.id.imageViewBottomSheet;
            ImageView image = rootView.findViewById(id);
            if (image != null) {
                id = R.id.textViewDone;
                TextView done = rootView.findViewById(id);
                if (done != null) {
                    id = R.id.textViewUserName;
                    TextView name = rootView.findViewById(id);
                    if (name != null) {
                        // rootView is cast to ConstraintLayout, so a root of another type throws
                        // ClassCastException here.
                        return new BarcodeBottomSheetBinding((ConstraintLayout) rootView, main, image, done, name);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Returns ConstraintLayout itself, narrower than the View that ViewBinding declares.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
