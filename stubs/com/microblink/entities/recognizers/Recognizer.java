// Stand-in for the scanning SDK's recognizer base (com.microblink.entities.recognizers.Recognizer).
// Building any recognizer checks the licence first, and the licence stand-in refuses it.
package com.microblink.entities.recognizers;

import com.microblink.MicroblinkSDK;

public abstract class Recognizer<T extends Recognizer.Result> {
    protected T result;

    protected Recognizer() {
        MicroblinkSDK.requireValidLicence();
    }

    public T getResult() {
        return result;
    }

    public abstract static class Result {
    }
}
