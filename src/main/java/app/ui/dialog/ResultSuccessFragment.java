/*
 * Compact-mode result screen that reuses ResultFragment but swaps the user photo for the cropped
 * document image. setupImages hides the round user image, shows the image frame and observes the
 * view model's croppedBitmap. onImageLoaded then draws each non-null bitmap.
 */
package app.ui.dialog;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import de.hdodenhof.circleimageview.CircleImageView;

import app.faq.databinding.ResultBinding;
import app.result.viewmodel.ResultViewModel;
import app.util.ui.UiUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ResultSuccessFragment extends ResultFragment {
    /**
     * Has only a constructor; ResultActivity2 still builds the fragment with new and sets null
     * arguments.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    /**
     * Null bitmaps are skipped, leaving whatever image is already shown; checkNotNull throws if
     * the binding is gone.
     */
    public static final void onImageLoaded(ResultSuccessFragment resultSuccessFragment, Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(resultSuccessFragment, "this$0");
        if (bitmap != null) {
            ResultBinding resultBinding = resultSuccessFragment.getBinding();
            Intrinsics.checkNotNull(resultBinding);
            resultBinding.imageViewCropped.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setupImages() {
        ResultBinding resultBinding = getBinding();
        Intrinsics.checkNotNull(resultBinding);
        CircleImageView circleImageView = resultBinding.imageViewUser;
        Intrinsics.checkNotNullExpressionValue(circleImageView, "binding.imageViewUser");
        UiUtils.setVisible(circleImageView, false);
        ResultBinding resultBinding2 = getBinding();
        Intrinsics.checkNotNull(resultBinding2);
        FrameLayout frameLayout = resultBinding2.imageFrame;
        Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.imageFrame");
        UiUtils.setVisible(frameLayout, true);
        // Without an attached activity nothing is observed and the frame stays empty.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ResultViewModel resultViewModel = this.viewModel;
            if (resultViewModel != null) {
                LiveData<Bitmap> liveData = resultViewModel.croppedBitmap;
                if (liveData != null) {
                    // The observer follows the fragment's view lifecycle and is removed when the
                    // view is destroyed.
                    liveData.observe(getViewLifecycleOwner(), (Observer<Bitmap>) bitmap -> onImageLoaded(this, bitmap));
                }
            }
        }
    }
}
