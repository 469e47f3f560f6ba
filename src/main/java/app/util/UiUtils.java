package app.util;

import android.content.Context;
import android.view.View;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.error.ErrorManager;
import dramevik.verify.sdk.common.error.model.ErrorType;
import dramevik.verify.sdk.common.error.model.IError;
import dramevik.verify.sdk.common.error.model.VSDKError;
import dramevik.verify.sdk.common.model.CancelReason;

/**
 * Small static helpers shared by the app's screens. Each caller adds the members it uses.
 */
public final class UiUtils {
    private UiUtils() {
    }

    /** An immutable list that holds only the element. */
    public static <T> List<T> singletonList(T element) {
        return Collections.singletonList(element);
    }

    public static void setViewEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
    }

    /** Error code of a cancelled transfer when the caller names none. */
    public static final int CANCEL_ERROR_CODE = 300;

    /**
     * The error a transfer cancelled for reason ends with: the SDK error of code from the error
     * resources, or one that carries the reason's name when no resource names the code.
     */
    public static IError buildCancelError(CancelReason reason, Context context, int code) {
        IError error = ErrorManager.INSTANCE.buildErrorForType(ErrorType.SDK, code, context);
        return error != null ? error : new VSDKError(code, reason.name());
    }

    public static IError buildCancelError(CancelReason reason, Context context) {
        return buildCancelError(reason, context, CANCEL_ERROR_CODE);
    }

    /**
     * A request is valid when it names at least one document type and asks for at least one
     * element; a namespace may be empty, as the scan screen sends the ALVONOR one without RealID.
     */
    public static boolean isValidRequest(Map<String, ? extends Map<String, ? extends Collection<?>>> requestParams) {
        if (requestParams == null) {
            return false;
        }
        for (Map<String, ? extends Collection<?>> nameSpaces : requestParams.values()) {
            if (nameSpaces == null) {
                continue;
            }
            for (Collection<?> params : nameSpaces.values()) {
                if (params != null && !params.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the array holds the value; a null array holds nothing. */
    public static boolean contains(String[] values, String value) {
        if (values == null) {
            return false;
        }
        for (String item : values) {
            if (value == null ? item == null : value.equals(item)) {
                return true;
            }
        }
        return false;
    }

    /** The big-endian 16-bit value at offset. */
    public static short readShort(byte[] data, int offset) {
        return (short) (((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff));
    }
}
