/*
 * Turns a native engine result code into an MSCException: each listed negative code maps to its
 * own exception class, and every other code becomes a plain MSCException carrying that code.
 */
package unnamed;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

/**
 * The MSCException of an engine result code: the exception class of that fixed code, or an
 * MSCException with the code. Written from its callers (BaseCaptureHandler through the merged
 * helper p.a.a.b.g.j.k).
 */
public final class MscErrorCodes {
    private MscErrorCodes() {
    }

    /**
     * Each call creates a new exception and returns it without throwing. Unlisted codes such as
     * -17, 0 or -20 fall to the default, so exceptionFor(-17) yields an MSCException with code -17
     * and message "MSC error -17".
     */
    public static MSCException exceptionFor(int code) {
        switch (code) {
            case -1: return new UnsupportedParameterException();
            case -2: return new ParametersUnknownException();
            case -3: return new MemoryAllocationException();
            case -4: return new InitFailedException();
            case -5: return new GraphInitException();
            case -6: return new ParameterNotFoundException();
            case -7: return new ParameterNameTooLongException();
            case -8: return new ParameterTypeMismatchException();
            case -9: return new InvalidHandleException();
            case -10: return new InvalidLicenseException();
            case -11: return new FunctionUnavailableException();
            case -12: return new ProfileNotAvailableException();
            case -13: return new SubprofileUnavailableException();
            case -14: return new UnknownErrorException();
            case -15: return new InvalidOperationException();
            case -16: return new ApiVersionException();
            case -18: return new ParameterTypeException();
            case -19: return new ParameterNotSetException();
            // Codes from -1000 down form a second range, apart from the -1 to -19 ones.
            case -1000: return new InvalidStateException();
            case -1001: return new LibsNotFoundException();
            case -1002: return new PreviewContextNotSetException();
            default: return new MSCException(code, "MSC error " + code);
        }
    }
}
