package com.jalravik.lkms.android.sdk.lkms_core.network;

/**
 * Error codes, each with a numeric status. Tracker codes carry an HTTP status; end point codes use
 * values of 990 and above. Statuses are not unique: 403 and 404 are each shared by five constants,
 * and 500 by three.
 */
public enum ErrorCode
{
    /**
     * -------------------- TRACKER ERROR CODE ----------------------
     * The value of maxActivationCount is below the current value of activationCount. (HTTP 400)
     */
    INVALID_MAX_ACTIVATION_COUNT(400, "The value of maxActivationCount is below the current value of activationCount."),

    /**
     * The status of the license does not allow this operation. (HTTP 403)
     */
    INVALID_LICENSE_STATUS(403, "The status of the license does not allow this operation."),

    /**
      * The specified profile is expired. (HTTP 403)
      */
     PROFILE_EXPIRED(403, "The specified profile is expired."),

    /**
     * The number of activation count exceeds the maximum activation count for this profile 403 (HTTP 403)
     */
    ACTIVATION_COUNT_EXCEEDED(403, "The number of activation count exceeds the maximum activation count for this profile."),

    /**
     * Hash verification failed. (HTTP 403)
     */
    INVALID_HASH(403, "Hash verification failed."),

    /**
     * Invalid session state (HTTP 403)
     */
    INVALID_SESSION_STATE(403, "Invalid session state."),

    /**
     * Activation Data key error (HTTP 500)
     */
    ACTIVATION_KEY_ERROR(500, "Activation Data key error"),

    /**
     * Activation Data parameters error (HTTP 500)
     */
    ACTIVATION_PARAMETER_ERROR(500, "Activation Data parameters error"),
    /**
     * The specified resource is not available. (HTTP 404)
     */
    NOT_FOUND(404, "The specified resource is not available."),
    /**
     * The specified profile is not available. (HTTP 404)
     */
    PROFILE_NOT_FOUND(404, "The specified profile is not available."),

    /**
     * The specified profile is not available or the api key is not associated with the profile (HTTP 404)
     */
    PROFILE_OR_API_KEY_NOT_FOUND(404, "the specified profile is not available or the api key is not associated with the profile"),

    /**
     * The specified license is not available. (HTTP 404)
     */
    LICENSE_NOT_FOUND(404, "The specified license is not available."),

    /**
     * The specified application ID is not listed in the profile. (HTTP 404)
     */
    APPLICATION_NOT_FOUND(404, "The specified application ID is not listed in the profile."),


    /**
     * This profile already exists - Use update. (HTTP 409)
     */
    PROFILE_ALREADY_EXISTS(409, "This profile already exists - Use update."),

    /**
     * Unknown error. (HTTP 500)
     */
    UNKNOWN_ERROR(500, "Unknown error."),


    /**
     * -------------------- END POINT ERROR CODE ----------------------
     */
    /**
     * 	The license certificate is expired.
     */
    LICENSE_CERTIFICATE_EXPIRED(990, "The license certificate is expired"),

    /**
     * The license certificate is not yet valid
     */
    LICENSE_CERTIFICATE_NOT_YET_VALID(991, "The license certificate is not yet valid"),

    /**
     * The license certificate verification failed.
     */
    LICENSE_CERTIFICATE_VERIFICATION_FAILED(1006, "The license certificate verification failed"),

    /**
     * The license is expired.
     */
    LICENSE_EXPIRED(1007, "The license is expired"),

    /**
     * The license has invalid format.
     */
    LICENCE_FORMAT_INVALID(1010, "The license has invalid format"),

    /**
     * The license was not initialised correctly.
     */
    LICENSE_NOT_INIT(1026, "The license was not initialised correctly"),

    /**
     * The license feature was not found
     */
    LICENSE_FEATURE_NOT_FOUND(1033, "The license feature was not found");



    /**
     * Stores the status and the message that the getters return.
     */
    private ErrorCode(int status, String message)
    {
        this.message = message;
        this.status = status;
    }

    public String getMessage()
    {
        return message;
    }

    public int getStatus()
    {
        return status;
    }


    public String message;

    public int status;

    /**
     * Returns the first ErrorCode described by the given status.
     *
     * @param status the status to look up
     * @return ErrorCode The ErrorCode associated with the status, UNKNOWN_ERROR if none matches
     */
    public static ErrorCode forStatus(int status)
    {
        // Returns the first match in declaration order, so reordering the constants changes the
        // result. For example, 403 gives INVALID_LICENSE_STATUS, never PROFILE_EXPIRED. A status
        // of 500 gives ACTIVATION_KEY_ERROR rather than UNKNOWN_ERROR.
        for (ErrorCode errorCode : values())
        {
            if (errorCode.getStatus() == status)
                return errorCode;
        }

        // Any status with no matching constant falls back to UNKNOWN_ERROR, whose own status is
        // 500. For example, forStatus(401) returns it.
        return UNKNOWN_ERROR;
    }
}
