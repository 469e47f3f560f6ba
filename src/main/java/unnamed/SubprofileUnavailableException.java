package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

/** Thrown if the subprofile is not available. */
public final class SubprofileUnavailableException extends MSCException {
    /**
     * Always carries code -13 and a fixed message.
     */
    public SubprofileUnavailableException() {
        super(-13, "The subprofile is not available");
    }
}
