/*
 * Collects the result screen's buttons, images, text fields, guidelines and list into one object
 * that serves as that screen's ViewBinding. Every view except the cropped image is handed in
 * ready. The constructor stores them and then finds the cropped image itself, so a built object
 * always has every field set.
 */
package app.faq.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dramevik.idverify.android.R;
import com.google.android.material.button.MaterialButton;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for fragment_result. ResultFragment looks up the views it passes in; the cropped
 * portrait inside imageFrame is looked up here.
 */
public final class ResultBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final MaterialButton btnDOne;
    @NonNull
    public final MaterialButton btnResend;
    @NonNull
    public final MaterialButton btnTerminate;
    @NonNull
    public final MaterialButton buttonNotOfficial;
    @NonNull
    public final MaterialButton buttonResultStatus;
    @NonNull
    public final TextView generate2DBardcode;
    @NonNull
    public final RecyclerView gridView;
    /**
     * Must contain the view with id imageViewCropped, since the constructor searches only inside
     * this frame.
     */
    @NonNull
    public final FrameLayout imageFrame;
    @NonNull
    public final ImageView imageSquareUser;
    @NonNull
    public final ImageView imageViewBarCode;
    @NonNull
    public final CircleImageView imageViewUser;
    /**
     * The one field this class fills itself, from inside imageFrame; it has no constructor
     * parameter.
     */
    @NonNull
    public final ImageView imageViewCropped;
    /**
     * The five guidelines are only kept as references; nothing here reads or moves them.
     */
    @NonNull
    public final Guideline resultGuidelineL;
    @NonNull
    public final Guideline resultGuidelineLB;
    @NonNull
    public final Guideline resultGuidelineLL;
    @NonNull
    public final Guideline resultGuidelineR;
    @NonNull
    public final Guideline resultGuidelineRR;
    @NonNull
    public final TextView textViewLastUpdate;
    @NonNull
    public final TextView textViewNameAddress;
    @NonNull
    public final TextView textViewRealId;
    @NonNull
    public final TextView tvAgeIdicator;

    /**
     * Argument order follows the field order. There are five MaterialButton, five TextView and
     * five Guideline parameters, so a swapped pair still compiles and only shows up as wrong views
     * on screen.
     */
    public ResultBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton btnDOne,
                         @NonNull MaterialButton btnResend, @NonNull MaterialButton btnTerminate,
                         @NonNull MaterialButton buttonNotOfficial, @NonNull MaterialButton buttonResultStatus,
                         @NonNull TextView generate2DBardcode, @NonNull RecyclerView gridView,
                         @NonNull FrameLayout imageFrame, @NonNull ImageView imageSquareUser,
                         @NonNull ImageView imageViewBarCode, @NonNull CircleImageView imageViewUser,
                         @NonNull Guideline resultGuidelineL, @NonNull Guideline resultGuidelineLB,
                         @NonNull Guideline resultGuidelineLL, @NonNull Guideline resultGuidelineR,
                         @NonNull Guideline resultGuidelineRR, @NonNull TextView textViewLastUpdate,
                         @NonNull TextView textViewNameAddress, @NonNull TextView textViewRealId,
                         @NonNull TextView tvAgeIdicator) {
        this.root = root;
        this.btnDOne = btnDOne;
        this.btnResend = btnResend;
        this.btnTerminate = btnTerminate;
        this.buttonNotOfficial = buttonNotOfficial;
        this.buttonResultStatus = buttonResultStatus;
        this.generate2DBardcode = generate2DBardcode;
        this.gridView = gridView;
        this.imageFrame = imageFrame;
        this.imageSquareUser = imageSquareUser;
        this.imageViewBarCode = imageViewBarCode;
        this.imageViewUser = imageViewUser;
        this.resultGuidelineL = resultGuidelineL;
        this.resultGuidelineLB = resultGuidelineLB;
        this.resultGuidelineLL = resultGuidelineLL;
        this.resultGuidelineR = resultGuidelineR;
        this.resultGuidelineRR = resultGuidelineRR;
        this.textViewLastUpdate = textViewLastUpdate;
        this.textViewNameAddress = textViewNameAddress;
        this.textViewRealId = textViewRealId;
        this.tvAgeIdicator = tvAgeIdicator;
        // Runs after every other field is assigned, so imageFrame is already set. The search is
        // limited to that frame, so a view with the same id elsewhere under root is not found.
        ImageView cropped = imageFrame.findViewById(R.id.imageViewCropped);
        if (cropped == null) {
            // Throwing here means no half-built binding reaches the caller; the message resolves
            // the id through root's resources to give the full resource name.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.imageViewCropped)));
        }
        // Assigned last because this final field can only be set once the lookup has succeeded.
        this.imageViewCropped = cropped;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
