package com.jalravik.mph_bio_sdk.android.sdk.msc.error;

/**
 * Errors of the capture engine, as MscCallbacksAdapter maps MSC exceptions onto them, each with
 * the engine's result code (the code of the matching unnamed/*Exception).
 */
public enum BioCaptureHandlerError {
    MSC_ERR_PARAMETERS(-1),
    MSC_ERR_PARAMETER_UNKNOWN(-2),
    MSC_ERR_MEMALLOC(-3),
    MSC_ERR_INIT(-4),
    MSC_ERR_GRAPH_INITIALISATION_FAILED(-5),
    MSC_ERR_PARAMETER_NOT_FOUND(-6),
    MSC_ERR_PARAMETER_SIZE(-7),
    MSC_ERR_TYPE_MISMATCH(-8),
    MSC_ERR_INVALID_HANDLE(-9),
    MSC_ERR_LICENSE(-10),
    MSC_ERR_PROFILENOTAVAILABLE(-12),
    MSC_ERR_APPLINOTAVAILABLE(-11),
    NOT_EXECUTED(-1000),
    LIBS_NOT_FOUND(-1001),
    NO_CONTEXT_SET(-1002),
    MSC_ERR_PARAMETER_NOT_SET(-19),
    MSC_ERR_UNKNOWN(-14),
    MSC_ERR_INVALID_OPERATION(-15),
    MSC_ERR_INCOMPATIBLE_API_VERSION(-16),
    MSC_ERR_PARAMETER_WRONG_TYPE(-18),
    MSC_ERR_SUBPROFILENOTAVAILABLE(-13),
    UNKNOWN(-14);

    private final int mscValue;

    BioCaptureHandlerError(int mscValue) {
        this.mscValue = mscValue;
    }

    public int getMscValue() {
        return mscValue;
    }
}
