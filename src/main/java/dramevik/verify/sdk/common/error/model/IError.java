package dramevik.verify.sdk.common.error.model;

import android.os.Parcelable;

/**
 * Abstraction of SDK and ISO error enumeration
 */
public interface IError extends Parcelable {
    /**
     * Errors are Parcelable, and VSDKException copies this code into its own code field.
     */
    int getErrorCode();
}
