/*
 * RelativeLayout that, when measured, sizes the view returned by getCameraPreview to the camera
 * preview's aspect ratio and centers it. onMeasure first refreshes and applies the controller's
 * orientation, then swaps the ratio for quarter-turn orientations and fits the result inside the
 * measured box. With no engine, no camera or a zero measured size, it falls back to plain
 * measurement. The other members are getters and setters for overlay style values and no-op hooks.
 */
package app.camera.capture;

import android.os.Parcelable;
import android.widget.RelativeLayout;

import morpho.urt.msc.mscengine.MSCEngine;

public class PreviewLayout extends RelativeLayout {
    /**
     * Must be set for onMeasure to resize; when it is null, measuring falls back to the default.
     */
    public MSCEngine engine;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (engine != null) {
            CameraController vulcain = engine.cameraController;

            // getMode returns 1 in CameraController, so this check passes whenever an engine
            // exists.
            if (vulcain.getMode() == 1) {
                int measuredW = MeasureSpec.getSize(widthMeasureSpec);
                int measuredH = MeasureSpec.getSize(heightMeasureSpec);

                // A zero size in either dimension skips resizing.
                if (measuredW > 0 && measuredH > 0) {
                    FrameSize layoutParams = null;

                    if (engine != null && engine.cameraController.hasCamera()) {
                        // Orientation is refreshed and applied before cameraOrientation is read
                        // below, so the ratio follows the current display rotation.
                        engine.cameraController.updateCameraOrientation();
                        engine.cameraController.applyDisplayOrientation();

                        CameraController cameraController = engine.cameraController;
                        // Preview width over height, divided by the aspect scale: 1280x720 with
                        // scale 1 gives 1.777….
                        float ratio = (float) cameraController.previewWidth / (float) cameraController.previewHeight / cameraController.getAspectScale();

                        int cameraDeg = engine.cameraController.cameraOrientation;

                        // At 90 or 270 degrees the ratio flips, so 1.777… becomes 0.5625.
                        if (cameraDeg == 90 || cameraDeg == 270) ratio = 1.0f / ratio;

                        // With ratio 0.5625 and a 1080x1920 box, calcH is 1920 × 0.5625 = 1080,
                        // which is not above 1080, so the size is 1080 by 1920. If calcH exceeded
                        // the width, the width would be kept and the other side would be width /
                        // ratio.
                        int calcH = (int) ((float)measuredH * ratio);

                        if (calcH > measuredW) {
                            int calcW = (int) ((float)measuredW / ratio);
                            layoutParams = new FrameSize(this, measuredW, calcW);
                        } else {
                            layoutParams = new FrameSize(this, calcH, measuredH);
                        }
                    }

                    if (layoutParams != null) {
                        LayoutParams params =
                                new LayoutParams(
                                        layoutParams.width, layoutParams.height);
                        // Centers the sized preview, so leftover space is split on both sides.
                        params.addRule(CENTER_IN_PARENT, RelativeLayout.TRUE);
                        getCameraPreview().setLayoutParams(params);
                        // Measures after the new layout params are set, so this pass already uses
                        // them.
                        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                        return;
                    }
                }
            }
        }
        // Reached without an engine, with a zero size or with no camera; the preview keeps its
        // current layout params.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setShowEyeLabel(boolean showEyeLabel) {

    }

    public void setOverlayEyes(boolean overlayEyes) {

    }

    public int getRectWidth() {
        return this.rectWidth;
    }

    public void setRectWidth(int rectWidth) {
        this.rectWidth = rectWidth;
    }

    public int getRectStrokeWidth() {
        return this.rectStrokeWidth;
    }

    public void setRectStrokeWidth(int rectStrokeWidth) {
        this.rectStrokeWidth = rectStrokeWidth;
    }

    public CameraPreview getCameraPreview() {
        return null;
    }

    public int getOverlayColor() {
        return this.overlayColor;
    }

    public void setOverlayColor(int overlayColor) {
        this.overlayColor = overlayColor;
    }

    public int getEyeLabelSize() {
        return this.eyeLabelSize;
    }

    public void setEyeLabelSize(int eyeLabelSize) {
        this.eyeLabelSize = eyeLabelSize;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Always returns 0.
     */
    public static int getCount() {
        return 0;
    }

    /**
     * Passes a null context to RelativeLayout.
     */
    protected PreviewLayout() {
        super(null);
    }

    /**
     * Backing values for the overlay style getters and setters; nothing else in this class reads
     * them.
     */
    public int eyeLabelSize;
    public int overlayColor;
    public int rectStrokeWidth;
    public int rectWidth;
}
