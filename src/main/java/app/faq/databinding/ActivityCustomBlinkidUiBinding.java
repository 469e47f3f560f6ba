/*
 * Inflates the custom scan screen layout and gathers its views into one typed holder: a progress
 * frame, a nested progress panel, the scanner overlay and a toolbar. inflate searches the tree in
 * three nested labelled blocks, one for each level (root, progress panel, overlay). Before each
 * lookup a block records the id it is about to search for, so a failed lookup breaks out to the
 * throw that names that id. The inner ProgressLayoutBinding and OverlayViews, and then the outer
 * binding, are built only once every lookup before them has succeeded.
 */
package app.faq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.dramevik.idverify.android.R;
import com.microblink.view.recognition.RecognizerRunnerView;

/**
 * Every field is final and is set only by the constructor, which inflate calls after all lookups
 * have passed.
 */
public final class ActivityCustomBlinkidUiBinding implements ViewBinding {

    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final FrameLayout frameProgress;

    /**
     * Sub-binding for the included progress panel. ProgressTimer and TimeoutTimer reach it through
     * the activity's binding and write into its views.
     */
    @NonNull
    public final ProgressLayoutBinding layoutProgress;

    /**
     * Holds the recognizer view, a toolbar and the no-camera message, all found inside the
     * scanPdfCustom frame.
     */
    @NonNull
    public final OverlayViews scanPdfCustom;

    /**
     * Looked up from the root by the same id as the overlay's toolbar. findViewById returns the
     * first match in the tree, so if only the overlay holds that id, both fields refer to the same
     * view.
     */
    @NonNull
    public final Toolbar toolbar;

    public ActivityCustomBlinkidUiBinding(@NonNull CoordinatorLayout root,
                                           @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout frameProgress,
                                           @NonNull ProgressLayoutBinding layoutProgress, @NonNull OverlayViews scanPdfCustom,
                                           @NonNull Toolbar toolbar) {
        this.root = root;
        this.frameProgress = frameProgress;
        this.layoutProgress = layoutProgress;
        this.scanPdfCustom = scanPdfCustom;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivityCustomBlinkidUiBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false leaves the view detached, so the caller must
        // attach getRoot(), for example through setContentView. The cast below throws
        // ClassCastException, not the missing-view error, if the layout root is not a
        // CoordinatorLayout.
        View rootView = inflater.inflate(R.layout.activity_custom_blinkid_ui, null, false);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
        int id;
        missingId: {
            // id is set before each lookup, so a break leaves the id of the missing view for the
            // message at the end of this block.
            id = R.id.frameProgressCBID;
            FrameLayout frameProgress = rootView.findViewById(R.id.frameProgressCBID);
            if (frameProgress == null) {
                break missingId;
            }

            id = R.id.layoutProgress;
            View layoutProgress = rootView.findViewById(R.id.layoutProgress);
            if (layoutProgress == null) {
                break missingId;
            }
            int id1;
            // Second level: views inside the included progress panel. They are tracked in id1 and
            // reported against the panel's resources.
            missingProgressId: {
                id1 = R.id.buttonCancel;
                MaterialButton buttonCancel = layoutProgress.findViewById(R.id.buttonCancel);
                if (buttonCancel == null) {
                    break missingProgressId;
                }

                // Cast only after buttonCancel is found. The same LinearLayout is passed twice to
                // ProgressLayoutBinding, as root and as layout.
                LinearLayout progressRoot = (LinearLayout) layoutProgress;

                id1 = R.id.mainLayout_progressBar;
                LinearLayoutCompat mainLayoutProgressBar = layoutProgress.findViewById(R.id.mainLayout_progressBar);
                if (mainLayoutProgressBar == null) {
                    break missingProgressId;
                }

                id1 = R.id.progressBar;
                ProgressBar progressBar = layoutProgress.findViewById(R.id.progressBar);
                if (progressBar == null) {
                    break missingProgressId;
                }

                id1 = R.id.progressHorizontal;
                ProgressBar progressHorizontal = layoutProgress.findViewById(R.id.progressHorizontal);
                if (progressHorizontal == null) {
                    break missingProgressId;
                }

                id1 = R.id.tvMessage;
                TextView tvMessage = layoutProgress.findViewById(R.id.tvMessage);
                if (tvMessage == null) {
                    break missingProgressId;
                }

                id1 = R.id.tvSubMessage;
                TextView tvSubMessage = layoutProgress.findViewById(R.id.tvSubMessage);
                if (tvSubMessage == null) {
                    break missingProgressId;
                }

                // Built once all six panel views exist. The overlay lookups that follow still sit
                // inside this block, which is why a missing scanPdfCustom breaks the outer label
                // and not this one.
                ProgressLayoutBinding layoutProgress1 = new ProgressLayoutBinding(progressRoot,
                        buttonCancel, progressRoot, mainLayoutProgressBar, progressBar, progressHorizontal,
                        tvMessage, tvSubMessage);
                id = R.id.scanPdfCustom;
                View scanPdfCustom = rootView.findViewById(R.id.scanPdfCustom);
                if (scanPdfCustom == null) {
                    break missingId;
                }

                FrameLayout result = (FrameLayout) scanPdfCustom;

                int id2;
                // Third level: views inside the scanPdfCustom frame, tracked in id2.
                missingOverlayId: {
                    id2 = R.id.recognizer_runner_view;
                    RecognizerRunnerView recognizerRunnerView = scanPdfCustom.findViewById(R.id.recognizer_runner_view);
                    if (recognizerRunnerView == null) {
                        break missingOverlayId;
                    }

                    id2 = R.id.toolbar;
                    Toolbar toolbar = scanPdfCustom.findViewById(R.id.toolbar);
                    if (toolbar == null) {
                        break missingOverlayId;
                    }

                    id2 = R.id.tvMessageNoCamera;
                    TextView tvMessageNoCamera = scanPdfCustom.findViewById(R.id.tvMessageNoCamera);
                    if (tvMessageNoCamera == null) {
                        break missingOverlayId;
                    }

                    OverlayViews overlayViews = new OverlayViews(result, result, recognizerRunnerView,
                            toolbar, tvMessageNoCamera);
                    // The tracking switches back to id because this lookup starts from the root,
                    // so a miss is reported by the outermost throw.
                    id = R.id.toolbar;
                    Toolbar toolbar1 = rootView.findViewById(R.id.toolbar);
                    if (toolbar1 == null) {
                        break missingId;
                    }

                    return new ActivityCustomBlinkidUiBinding((CoordinatorLayout) rootView, coordinatorLayout,
                            frameProgress, layoutProgress1, overlayViews, toolbar1);
                }
                // Reached from any overlay-level break and names id2.
                throw new NullPointerException("Missing required view with ID: ".concat(scanPdfCustom.getResources().getResourceName(id2)));
            }
            // Reached from any progress-panel break. getResourceName turns id1 into the form
            // package:id/entry, for example ending in id/tvMessage when that TextView is absent.
            throw new NullPointerException("Missing required view with ID: ".concat(layoutProgress.getResources().getResourceName(id1)));
        }
        // Reached from root-level breaks, including those for scanPdfCustom and the root toolbar.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
