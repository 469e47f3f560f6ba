package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.IImage;

/**
 * Collects debug data of a capture or match session (logs, images, recordings). Written from its
 * implementer (UrtDataCollector).
 */
public interface DataCollector {
    void startSession();

    void saveImages(IImage... images);
}
