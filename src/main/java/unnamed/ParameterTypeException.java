package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

/**
 * SDK exception with error code -18 and a fixed message about a wrongly typed parameter.
 */
public final class ParameterTypeException extends MSCException {
    public ParameterTypeException() {
        super(-18, "Parameter is not the right type");
    }
}
