package app.faq.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.microblink.view.recognition.RecognizerRunnerView;

/**
 * Binding for the scanPdfCustom part of activity_custom_blinkid_ui: the frame that holds the
 * camera view, its toolbar and the no-camera message.
 */
public final class OverlayViews implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    /** The same frame as root, where extra views such as the permission view are added. */
    @NonNull
    public final FrameLayout container;

    /** The scanning frame, shown while scanning and hidden while the progress panel shows. */
    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final RecognizerRunnerView runnerView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView messageNoCamera;

    public OverlayViews(@NonNull FrameLayout root, @NonNull FrameLayout frame,
                        @NonNull RecognizerRunnerView runnerView, @NonNull Toolbar toolbar,
                        @NonNull TextView messageNoCamera) {
        this.root = root;
        this.container = root;
        this.frame = frame;
        this.runnerView = runnerView;
        this.toolbar = toolbar;
        this.messageNoCamera = messageNoCamera;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
