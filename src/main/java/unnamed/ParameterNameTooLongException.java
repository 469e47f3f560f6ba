package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

/**
 * Thrown when a parameter's name exceeds the allocated size.*/
public final class ParameterNameTooLongException extends MSCException {

    public ParameterNameTooLongException() {
        // -7 is the error code handed to MSCException.
        super(-7, "Parameter's name exceeds allocated size");
    }
}
