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
        /** Native handle of the success frame; there are no native frames here, so it stays 0. */
        public long a_5;

        /** The frame behind a handle; 0 means no frame. */
        public static long successFrameNativeGet(long handle) {
            return handle;
        }
    }
}
