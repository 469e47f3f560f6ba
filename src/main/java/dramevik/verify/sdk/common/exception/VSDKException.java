/*
 * Checked exception that carries an int code, a details text and an optional error object
 * alongside the usual message and cause. Each constructor sets only some of these. When a
 * constructor leaves them unset, code stays at SDK_ERROR_122, details stays empty and error stays
 * null.
 */
package dramevik.verify.sdk.common.exception;

import static dramevik.verify.sdk.common.error.model.ErrorConstantsKt.SDK_ERROR_122;

import dramevik.verify.sdk.common.error.model.IError;
import dramevik.verify.sdk.common.error.model.VSDKError;

public class VSDKException extends Exception {

    public int code = SDK_ERROR_122;
    public String details = "";
    public IError error;

    public final int getCode() {
        return code;
    }

    public final String getDetails() {
        return details;
    }

    public final IError getError() {
        return error;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setDetails(String details) {
        this.details = details;
    }

    public final void setError(IError error) {
        this.error = error;
    }

    @Override
    public String toString() {
        // Replaces Throwable's text and leaves the message out, so new VSDKException("x") prints
        // "122: , null".
        return code + ": " + details + ", " + error;
    }

    public VSDKException(String s) {
        super(s);
    }

    public VSDKException(String s, String details, Throwable cause) {
        this(s, cause);
        this.details = details;
    }

    public VSDKException(String s, Throwable cause) {
        super(s, cause);
    }

    public VSDKException(Exception e) {
        super(e);
    }

    public VSDKException(int code, String s, String details, Throwable cause) {
        this(s, cause);
        this.code = code;
        this.details = details;
    }

    public VSDKException(int code, String s) {
        this(s);
        this.code = code;
    }

    /**
     * Calls super() with no message, so getMessage() returns null. Code is taken from the error,
     * and when the error has no description, details falls back to the error's own string form.
     */
    public VSDKException(VSDKError vsdkError) {
        super();
        error = vsdkError;
        String description = vsdkError.getDescription();
        details = description == null ? String.valueOf(error) : description;
        code = vsdkError.getErrorCode();
    }
}
