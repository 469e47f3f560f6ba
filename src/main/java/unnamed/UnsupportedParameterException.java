/*
 * An MSCException with code −1 whose message is "Parameters error : " followed by a detail. For
 * example, the detail "unsupported capture mode : null" gives "Parameters error : unsupported
 * capture mode : null".
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

public final class UnsupportedParameterException extends MSCException {
    public UnsupportedParameterException() {
        super(-1, "Parameters error : unsupported parameter ");
    }

    public UnsupportedParameterException(String str) {
        // String.valueOf turns a null detail into the text "null" instead of throwing.
        super(-1, "Parameters error : ".concat(String.valueOf(str)));
    }
}
