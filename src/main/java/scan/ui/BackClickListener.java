package scan.ui;

import android.view.View;

/**
 * Forwards clicks to the back press handling of the hosting activity.
 */
public class BackClickListener implements View.OnClickListener {

    public final DefaultScanController controller;

    public BackClickListener(DefaultScanController controller) {
        this.controller = controller;
    }

    /**
     * Needs the fragment attached; getActivity() returns null otherwise.
     */
    @Override public void onClick(View v) {
        controller.fragment.getActivity().onBackPressed();
    }
}
