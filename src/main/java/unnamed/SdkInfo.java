package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.common.IBioSdkInfo;

/**
 * Reports a constant version string that is the same on every call.
 */
public final class SdkInfo implements IBioSdkInfo {
    public final String getVersion() {
        return "";
    }
}
