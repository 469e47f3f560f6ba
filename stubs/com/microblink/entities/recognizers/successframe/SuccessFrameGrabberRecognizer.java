// Stand-in for the scanning SDK's SuccessFrameGrabberRecognizer: it wraps another recognizer
// (whose constructor has already refused the licence).
package com.microblink.entities.recognizers.successframe;

import com.microblink.entities.recognizers.Recognizer;

public class SuccessFrameGrabberRecognizer extends Recognizer<SuccessFrameGrabberRecognizer.Result> {
    private final Recognizer<?> slaveRecognizer;

    public SuccessFrameGrabberRecognizer(Recognizer<?> slaveRecognizer) {
        super();
        this.slaveRecognizer = slaveRecognizer;
        result = new Result();
    }

    public Recognizer<?> getSlaveRecognizer() {
        return slaveRecognizer;
    }

    public static class Result extends Recognizer.Result {
    }
}
