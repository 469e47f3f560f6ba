/*
 * Camera strategy that picks a modest preview size. selectSize returns null when there are no
 * supported sizes and takes the base class's preferred size when one exists. Otherwise it searches
 * for the size nearest the view's aspect at a 384000-pixel target, with score ranking each
 * candidate.
 */
package app.camera;

import android.content.Context;
import android.hardware.Camera;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.sdk.config.camera.CameraType;
import app.scan.prefs.Logger;

public final class LowQualityStrategy extends CameraStrategy {

    @Override
    @Nullable
    public final Camera.Size selectSize(int width, int height, @NonNull CameraType cameraType) {
        if (supportedSizes == null) {
            return null;
        } else {
            Camera.Size size = findPreferredSize(cameraType);
            if (size != null) {
                return size;
            } else {
                // Orientation 1 swaps the sides before the ratio is taken, so a 1080x1920 view
                // gives 1920/1080 ≈ 1.78 rather than 0.56.
                if (displayInfo.orientation == 1) {
                    int swap = width;
                    width = height;
                    height = swap;
                }

                double targetAspect = (double) width / (double) height;
                Camera.Size bestSize = findBestSize(supportedSizes, targetAspect, 384000L, cameraType);
                return bestSize;
            }
        }
    }


    public LowQualityStrategy(  @NonNull Camera camera,
                                int cameraScreenRotation,
                                @NonNull Context context) {
        super(camera, cameraScreenRotation, context);
    }

    @Override
    public final double score(Camera.Size size, double targetAspect, long targetPixelCount, CameraType cameraType) {
        // Sizes the base class rejects get positive infinity, which no finite score can equal.
        if (!isSizeSupported(size, cameraType)) {
            return Double.POSITIVE_INFINITY;
        } else {
            double aspectWeight = 2000.0D;
            double aspectRatio = (double) size.width / (double) size.height;
            double aspectScore = Math.abs(aspectRatio - targetAspect) * aspectWeight;
            double areaWeight = 1000.0D;

            double areaRatio = (double) size.width * (double) size.height / (double) targetPixelCount;
            double areaDifference = Math.abs(areaRatio - 1.0D) * areaWeight;

            // The score is zero only for an exact match, and aspect error weighs double. With a
            // 4:3 target and 384000 pixels, 640x480 scores 0 + |0.8 - 1| * 1000 = 200, while
            // 800x480 scores |1.667 - 1.333| * 2000 ≈ 667 + 0 = 667.
            return aspectScore + areaDifference;
        }
    }

    @Override
    public final void logStrategy() {
        Logger.info(this, "Using LQ strategy");
    }

    @Override
    @NonNull
    public final String toString() {
        return "LQ camera strategy";
    }
}
