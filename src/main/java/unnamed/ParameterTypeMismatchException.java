package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

/** Thrown on a parameter type mismatch. */
public final class ParameterTypeMismatchException extends MSCException {
    /**
     * Always carries code -8 and a fixed message.
     */
    public ParameterTypeMismatchException() {
        super(-8, "Parameter type mismatch");
    }
}
