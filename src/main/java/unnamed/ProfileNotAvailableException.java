/*
 * Reports a missing profile as an MSCException with code -12 and a fixed message.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

public final class ProfileNotAvailableException extends MSCException {
    public ProfileNotAvailableException() {
        super(-12, "Profile not available");
    }
}
