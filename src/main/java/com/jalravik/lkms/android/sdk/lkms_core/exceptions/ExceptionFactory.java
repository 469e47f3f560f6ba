/*
 * Turns an ErrorCode into the matching LkmsException subclass. The shorter overloads each fill in
 * what is missing and delegate, ending in the four-argument one: without a message,
 * errorCode.getMessage() is used; without a cause, a new Throwable carrying the code's name is
 * used. Codes not listed in the switch fall through to LkmsUnknownException.
 */
package com.jalravik.lkms.android.sdk.lkms_core.exceptions;

import com.jalravik.lkms.android.sdk.lkms_core.network.ErrorCode;

public class ExceptionFactory {

    /**
     * Chains through the Throwable overload, so the message becomes errorCode.getMessage() and the
     * cause a Throwable whose message is the code's name, e.g. LICENSE_EXPIRED.
     */
    public static LkmsException createExceptionFromErrorCode(ErrorCode errorCode){
        return createExceptionFromErrorCode(errorCode, new Throwable(errorCode.name()));
    }

    /**
     * Keeps the caller's message but still builds a cause from the code's name, so the resulting
     * exception has a non-null cause.
     */
    public static LkmsException createExceptionFromErrorCode(ErrorCode errorCode, String message){
        return createExceptionFromErrorCode(errorCode, message, new Throwable(errorCode.name()));
    }

    public static LkmsException createExceptionFromErrorCode(ErrorCode errorCode, Throwable throwable){
        return createExceptionFromErrorCode(errorCode, errorCode.getMessage(), throwable);
    }

    /**
     * Several codes share one exception type, so callers catching by type cannot tell, for
     * example, LICENSE_NOT_FOUND from LICENSE_FEATURE_NOT_FOUND apart. A null errorCode makes the
     * switch throw NullPointerException.
     */
    public static LkmsException createExceptionFromErrorCode(ErrorCode errorCode, String message, Throwable throwable){
        switch (errorCode){
            case INVALID_SESSION_STATE:
                return new LkmsInvalidSessionStateException(message, throwable);

            case APPLICATION_NOT_FOUND:
                return new LkmsApplicationNotFoundException(message, throwable);

            case PROFILE_NOT_FOUND:
                return new LkmsProfileNotFoundException(message, throwable);

            case PROFILE_OR_API_KEY_NOT_FOUND:
                return new LkmsProfileOrApiKeyNotFoundException(message, throwable);

            case PROFILE_ALREADY_EXISTS:
                return new LkmsProfileAlreadyExistsException(message, throwable);

            case LICENSE_FEATURE_NOT_FOUND:
            case LICENSE_NOT_FOUND:
                return new LkmsLicenseNotFoundException(message, throwable);

            case INVALID_LICENSE_STATUS:
            case LICENCE_FORMAT_INVALID:
                return new LkmsInvalidLicenseException(message, throwable);

            case INVALID_HASH:
                return new LkmsInvalidHashException(message, throwable);

            case LICENSE_EXPIRED:
                return new LkmsLicenseExpiredException(message, throwable);

            case ACTIVATION_COUNT_EXCEEDED:
                return new LkmsActivationCountExceededException(message, throwable);

            case LICENSE_CERTIFICATE_EXPIRED:
            case LICENSE_CERTIFICATE_NOT_YET_VALID:
                return new LkmsCertificateExpiredException(message, throwable);

            case ACTIVATION_KEY_ERROR:
            case ACTIVATION_PARAMETER_ERROR:
                return new LkmsActivationDataException(message, throwable);

            case PROFILE_EXPIRED:
                return new LkmsProfileExpiredException(message, throwable);

            case INVALID_MAX_ACTIVATION_COUNT:
                return new LkmsInvalidMaxActivationCountException(message, throwable);

            case LICENSE_NOT_INIT:
                return new LkmsLicenseNotInitializedException(message, throwable);

            // Any code not named above becomes LkmsUnknownException, so this method never returns
            // null.
            default:
                return new LkmsUnknownException(message, throwable);
        }
    }



}
