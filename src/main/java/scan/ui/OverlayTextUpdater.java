package scan.ui;

/**
 * Sets the overlay text view to the given text if it shows a different one.
 */
public class OverlayTextUpdater implements Runnable {

    public final ScanCallbackAdapter owner;
    public final String text;

    public OverlayTextUpdater(ScanCallbackAdapter owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    /**
     * Does nothing without a text view, and skips setText when the shown text is equal.
     */
    @Override public void run() {
        ScanController controller = owner.controller;

        if (controller.textView != null && !controller.textView.getText().equals(text))
            controller.textView.setText(text);
    }
}
